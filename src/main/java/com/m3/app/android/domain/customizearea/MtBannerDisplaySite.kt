package com.m3.app.android.domain.customizearea

/**
 * Where an MT banner is shown; [value] is the display site sent to the server and the key of its
 * answer, in the app_m3com_<place> form of CustomizeAreaDisplaySite.
 */
enum class MtBannerDisplaySite(override val value: String) : ValueHolder {
    Top("app_m3com_top_list"),
    BraviRoTop("app_m3com_clinical_01_limited"),
    BraviRoDetail("app_m3com_clinical_02_limited"),
    LifestyleTop("app_m3com_lifestyle_01_limited"),
    LifestyleDetail("app_m3com_lifestyle_02_limited"),
    NewsTop("app_m3com_news_01_limited"),
    NewsDetail("app_m3com_news_03"),
}
