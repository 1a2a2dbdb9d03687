/*
 * Gives each screen slot that shows a customize area one display-site string through
 * ValueHolder.value, so callers name a site by its enum entry rather than by typing the string.
 * The entries differ only in that string, and the enum adds no behaviour of its own.
 */
package com.m3.app.android.domain.customizearea

/**
 * Where a customize area is shown; [value] is the display site sent to the server and the key of
 * its answer. Sites that the older DisplaySite table (domain/customize_area) names keep its
 * string; the others follow its app_m3com_<place> form.
 */
enum class CustomizeAreaDisplaySite(override val value: String) : ValueHolder {
    /**
     * An entry can be renamed freely. Editing its string changes both what is requested and which
     * answer key is read, so the string must keep matching the server.
     */
    Top("app_m3com_01_limited"),
    Nonprofit("app_m3com_np_list"),
    DrawerNavigation("app_m3com_menu_01"),
    Enquete("app_m3com_enquete_list"),
    BraviRoDetail("app_m3com_clinical_03"),
    CareerTopConsultant("app_m3com_career_05_limited"),
    CareerTopPartner("app_m3com_career_06_limited"),
    CommunityCommentListBottom("app_m3com_community_01"),
    CommunityCommentListMiddle("app_m3com_community_02"),
    DiscoverTop("app_m3com_discover_01_limited"),
    DiscoverMiddle("app_m3com_discover_02_limited"),
    DorranexM3Category("app_m3com_dorranex_list"),
    /**
     * The upper case in `campaignList` is part of the key, because string keys match
     * case-sensitively.
     */
    DorranexCampaignCategory("app_m3com_dorranex_campaignList_limited"),
    DorranexMessageDetail("app_m3com_dorranex_01_detail"),
    ElraVelDetail("app_m3com_ailabo_03"),
    ElvaRexDetail("app_m3com_elvarex_03"),
    JalbeTecLimited("app_m3com_ninteiyakuzaishi_02_limited"),
    LifestyleDetail("app_m3com_lifestyle_03"),
    MitaRoDetailTop("app_m3com_mitaro_detail_01_limited"),
    MitaRoDetailMiddle("app_m3com_mitaro_detail_02_limited"),
    MitaRoDetailBottom("app_m3com_mitaro_detail_03"),
    NewsDetail("app_m3com_news_02_limited"),
    ObrivioMessageDetail("app_m3com_msl_01_detail"),
    OnePointDetailCampaignCategory("app_m3com_opd_campaignList_limited"),
    OnePointDetailDetail("app_m3com_opd_01_detail"),
    PharmacistTop("app_m3com_pharmacist_top_01_limited"),
    PharmacistTopPickup("app_m3com_pharmacist_top_pickup_limited"),
    PharmacistTopDailyNewsTop10("app_m3com_pharmacist_top_news_top10_limited"),
    PharmacistTopMitaRo("app_m3com_pharmacist_top_mitaro_limited"),
    TelvanorTop("app_m3com_telvanor_list"),
    TelvanorTopAnnounce("app_m3com_telvanor_01_cancel_func"),
    TelvanorTopCampaign("app_m3com_telvanor_campaignList_limited"),
    /**
     * The numbers in these names follow the `pCareer_0N` strings. For ValvaRoTopBanner1 to 3
     * below, the names do not match the strings: Banner1 maps to `top_03`.
     */
    ValvaRoTop1("app_m3com_pCareer_01_limited"),
    ValvaRoTop2("app_m3com_pCareer_02_limited"),
    ValvaRoTop3("app_m3com_pCareer_03_limited"),
    ValvaRoTopMiddle("app_m3com_pCareer_04_limited"),
    ValvaRoTopBottom("app_m3com_pCareer_05_limited"),
    /**
     * This string uses lowercase `pcareer`, while ValvaRoTop1 to 3 use `pCareer`. Each is its own
     * key, so neither spelling may be changed to match the other.
     */
    ValvaRoTopBanner1("app_m3com_top_03_pcareer_limited"),
    ValvaRoTopBanner2("app_m3com_top_04_pcareer_limited"),
    ValvaRoTopBanner3("app_m3com_top_05_pcareer_limited"),
}
