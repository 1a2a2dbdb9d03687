package com.m3.app.android.domain.conference

/**
 * 誹謗中傷のタイプ
 */
enum class ConferenceAbuseType {
    /**
     * 第三者の権利侵害
     */
    THIRDPARTY,

    /**
     * プライバシー等の侵害
     */
    PRIVACY,

    /**
     * 患者情報
     */
    PATIENT_INFO,

    /**
     * 違法・有害行為
     */
    ILLEGAL,

    /**
     * 風評被害
     */
    DISREPUTE,

    /**
     * 宣伝行為
     */
    NUISANCE,

    /**
     * その他
     */
    OTHER,
}
