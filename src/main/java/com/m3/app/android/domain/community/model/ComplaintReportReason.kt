package com.m3.app.android.domain.community.model

/**
 * 誹謗中傷のタイプ
 */
enum class ComplaintReportReason(val key: Int) {

    /**
     * 第三者の権利侵害
     */
    THIRDPARTY(1),

    /**
     * プライバシー等の侵害
     */
    PRIVACY(2),

    /**
     * 違法・有害行為
     */
    ILLEGAL(3),

    /**
     * 風評被害
     */
    DISREPUTE(4),

    /**
     * 宣伝行為
     */
    NUISANCE(5),

    /**
     * その他
     */
    OTHER(6),
}
