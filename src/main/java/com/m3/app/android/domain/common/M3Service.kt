/*
 * Enumerates the app's services, each with a service id, a flag for services that are always
 * enabled and a flag for services whose position is fixed. findByServiceId maps an id back to its
 * entry through a map built once from every value. Declaration order matters: values() returns the
 * entries in this order, and AvailableServiceRefresher uses that list as the default order for
 * uncertified users.
 */
package com.m3.app.android.domain.common

/**
 * LIMITED_TIME, TOP and DORRANEX are the only entries with a fixed position. LIMITED_TIME and TOP
 * are the only ones that are always enabled, which matches the refresher's alwaysEnabledServices
 * map.
 */
@Suppress("unused")
enum class M3Service(
    val serviceId: Int,
    val isAlwaysEnabled: Boolean,
    // 位置位固定されている(変更不可能)サービス
    val isFixedPosition: Boolean
) {
    /** LIMITED_TIME: 期間限定 */
    LIMITED_TIME(serviceId = -1, isAlwaysEnabled = true, isFixedPosition = true),
    /** TOP: TOP */
    TOP(serviceId = 0, isAlwaysEnabled = true, isFixedPosition = true),

    /** 知ってMRくん(DORRANEX) 1028 */
    DORRANEX(serviceId = 1028, isAlwaysEnabled = false, isFixedPosition = true),

    /** PCAREER: Pキャリ 1020 */
    PHARMACIST_CAREER(serviceId = 1020, isAlwaysEnabled = false, isFixedPosition = false),

    /** TELVANOR 1042 */
    TELVANOR(serviceId = 1042, isAlwaysEnabled = false, isFixedPosition = false),

    /** ONE_POINT: ワンポイントサービス 1045 */
    ONE_POINT_DETAIL(serviceId = 1045, isAlwaysEnabled = false, isFixedPosition = false),

    /** CHIKEN: CHIKEN 1030 */
    CHIKEN(serviceId = 1030, isAlwaysEnabled = false, isFixedPosition = false),

    /** COVID19 */
    COVID19(serviceId = -2019, isAlwaysEnabled = false, isFixedPosition = false),

    /** MEDICAL_AI: 医療AIトピックス 1052 */
    MEDICAL_AI(serviceId = 1052, isAlwaysEnabled = false, isFixedPosition = false),

    /** ニュース 1027 */
    NEWS(serviceId = 1027, isAlwaysEnabled = false, isFixedPosition = false),

    /** P-column 1049 */
    PHARMACIST_COLUMN(serviceId = 1049, isAlwaysEnabled = false, isFixedPosition = false),

    /** 1036 */
    CLINICAL_DIGEST(serviceId = 1036, isAlwaysEnabled = false, isFixedPosition = false),

    /** Ixnenix 1058 */
    IXNENIX(serviceId = 1058, isAlwaysEnabled = false, isFixedPosition = false),

    /** P-COMMUNITY 1013 */
    PHARMACIST_COMMUNITY(serviceId = 1013, isAlwaysEnabled = false, isFixedPosition = false),

    /** 認定薬剤師試験（過去問） 1059 */
    CERTIFIED_PHARMACIST(serviceId = 1059, isAlwaysEnabled = false, isFixedPosition = false),

    /** LIFESTYLE 1053 */
    LIFESTYLE(serviceId = 1053, isAlwaysEnabled = false, isFixedPosition = false),

    /** 講演会 1012 */
    CONFERENCE(serviceId = 1012, isAlwaysEnabled = false, isFixedPosition = false),

    /** 医療最前線(医師配置) 1007 */
    CLINIC(serviceId = 1007, isAlwaysEnabled = false, isFixedPosition = false),

    /** 取材 1035 */
    SELECT(serviceId = 1035, isAlwaysEnabled = false, isFixedPosition = false),

    /** Let's 学ぼう 1017 */
    QUIZ(serviceId = 1017, isAlwaysEnabled = false, isFixedPosition = false),

    /** Msl kun */
    OBRIVIO(serviceId = 1040, isAlwaysEnabled = false, isFixedPosition = false),

    /** 医療Q&A(コミュニティ) 1003 */
    COMMUNITY(serviceId = 1003, isAlwaysEnabled = false, isFixedPosition = false),

    /**
     * Uses service id 1054. ArticleHeader's ELVAREX subcategory has its own id, 10, from a
     * separate numbering.
     */
    ELVAREX(serviceId = 1054, isAlwaysEnabled = false, isFixedPosition = false),

    /**
     * Separate from PHARMACIST_CAREER (1020) and PHARMACIST_CAREER_FIRST (1057), and each of these
     * has its own service id.
     */
    CAREER(serviceId = 1019, isAlwaysEnabled = false, isFixedPosition = false),

    /** ENQUETE: アンケート(enquete) -1000 */
    ENQUETE(serviceId = -1000, isAlwaysEnabled = false, isFixedPosition = false),

    PHARMACIST_CAREER_FIRST(serviceId = 1057, isAlwaysEnabled = false, isFixedPosition = false),

    // The services below have a tab (ContentsPagerAdapter) and a place in the service orders
    // (ServiceStore), but their server ids are not known here: each has a distinct placeholder
    // id, so findByServiceId maps no server id to them.
    POINT_CLUB(serviceId = -9001, isAlwaysEnabled = false, isFixedPosition = false),
    DISCOVER(serviceId = -9002, isAlwaysEnabled = false, isFixedPosition = false),
    DI_STATION(serviceId = -9003, isAlwaysEnabled = false, isFixedPosition = false),
    LOCAL_MEDICAL_COOPERATION(serviceId = -9004, isAlwaysEnabled = false, isFixedPosition = false),
    M3TV(serviceId = -9005, isAlwaysEnabled = false, isFixedPosition = false),
    LOUNGE(serviceId = -9006, isAlwaysEnabled = false, isFixedPosition = false),
    M2PLUS(serviceId = -9007, isAlwaysEnabled = false, isFixedPosition = false),
    PHARMA_STYLE(serviceId = -9008, isAlwaysEnabled = false, isFixedPosition = false),
    CAMPAIGN(serviceId = -9009, isAlwaysEnabled = false, isFixedPosition = false),

    /**
     * The semicolon ends the entry list and is required because the companion object follows.
     */
    ;

    companion object {
        /**
         * Built once when the enum loads. associateBy keeps the last entry for a repeated id, so
         * every serviceId must be unique for lookups to reach each entry.
         */
        private val serviceIdMap: Map<Int, M3Service> = values().associateBy(M3Service::serviceId)

        /**
         * Returns null for an id that no entry has, such as a saved id of a service no longer
         * listed here. The refresher drops such ids with mapNotNull.
         */
        fun findByServiceId(id: Int) = serviceIdMap[id]
    }
}
