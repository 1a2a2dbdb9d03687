package com.m3.app.android.domain.customizearea

/**
 * Where an in-house banner is shown; [value] is the display site sent to the server and the key
 * of its answer, in the app_m3com_<place> form of CustomizeAreaDisplaySite.
 */
enum class InHouseBannerDisplaySite(override val value: String) : ValueHolder {
    TopM2Plus("app_m3com_top_m2plus_limited"),
    CareerTopBanner("app_m3com_career_01_limited"),
    ChikenTop("app_m3com_chiken_01_limited"),
    ClinicTop("app_m3com_clinic_01_limited"),
    CommunityTop("app_m3com_community_03_limited"),
    ConferenceTop("app_m3com_conference_01_limited"),
    ConferenceCommentList("app_m3com_conference_02_limited"),
    DailyMission("app_m3com_dailymission_01_limited"),
    ElraVelTop("app_m3com_ailabo_01_limited"),
    ElvaRexTop("app_m3com_elvarex_01_limited"),
    ElvaRexDetailTop("app_m3com_elvarex_02_limited"),
    ElvaRexDetailEnquete("app_m3com_elvarex_04_limited"),
    IxnenixTop("app_m3com_docpe_01_limited"),
    JalbeTecTop("app_m3com_ninteiyakuzaishi_01_limited"),
    M2PlusTop("app_m3com_m2plus_01_limited"),
    PharmacistCommunityTop("app_m3com_pcommunity_01_limited"),
    PrivoZaTop("app_m3com_privoza_01_limited"),
    QuizTop("app_m3com_quiz_01_limited"),
    SelectTop("app_m3com_select_01_limited"),
    TelvanorRecommendedConference("app_m3com_telvanor_recommend_limited"),
    TriviaDetail("app_m3com_trivia_detail_limited"),
}
