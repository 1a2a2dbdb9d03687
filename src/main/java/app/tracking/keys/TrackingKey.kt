/*
 * Gives every tracking identifier the app uses a fixed string. Each member of the sealed interface
 * TrackingKey is a singleton object whose only content is the literal in value. Callers choose a
 * key by naming its object, so a misspelt name fails to compile, and anything that needs the text
 * reads value. The objects hold no state, take no arguments and need no call order; the file does
 * nothing beyond pairing each object with its constant. Several distinct objects carry the same
 * string, so two keys can differ as Kotlin objects yet produce identical text.
 */
package app.tracking.keys

/**
 * Because the interface is sealed, every implementation must live in this module and package, so
 * the compiler knows the full list. A when over a TrackingKey can therefore be exhaustive without
 * an else branch, and adding an object here stops any such exhaustive when from compiling until it
 * handles the new case. Each object is a single instance, so a == b holds only for the same
 * object, never for two objects that merely share a value string.
 */
sealed interface TrackingKey {
    /**
     * This is the string each key stands for. Every implementation in this file sets it to a
     * literal, so it never changes at run time and is never null or empty here. Code that
     * compares, stores or groups keys by their text rather than by object should use this
     * property.
     */
    val value: String

    /**
     * Each numbered object follows one rule: drop the trailing Key, lowercase the leading M, and
     * keep the underscores and digits. M3comapp_0_1Key therefore yields m3comapp_0_1, and
     * M3comapp_2_1_1Key yields m3comapp_2_1_1. The suffix is the only part that varies, so the
     * object name alone tells a reader which string is produced.
     */
    object M3comapp_0_1Key : TrackingKey {
        override val value = "m3comapp_0_1"
    }

    object M3comapp_1_1Key : TrackingKey {
        override val value = "m3comapp_1_1"
    }
    /**
     * A suffix may end in a letter as well as digits. This one ends in 1b, next to the plain 1_1
     * above, and the two are separate keys with separate strings.
     */
    object M3comapp_1_1bKey : TrackingKey {
        override val value = "m3comapp_1_1b"
    }

    /**
     * Suffix depth varies within a group: 2_1_1 has three numeric parts while 2_1 and 2_2 have
     * two. No code here splits or parses these strings, so inside this file the parts are just
     * characters of a literal.
     */
    object M3comapp_2_1_1Key : TrackingKey {
        override val value = "m3comapp_2_1_1"
    }
    object M3comapp_2_1Key : TrackingKey {
        override val value = "m3comapp_2_1"
    }
    object M3comapp_2_2Key : TrackingKey {
        override val value = "m3comapp_2_2"
    }

    /**
     * A group may begin at 0, as 3_0 does, or at 1, as group 1 and group 2 do. Nothing requires
     * every group to have a _0 member.
     */
    object M3comapp_3_0Key : TrackingKey {
        override val value = "m3comapp_3_0"
    }
    object M3comapp_3_1Key : TrackingKey {
        override val value = "m3comapp_3_1"
    }
    object M3comapp_3_2Key : TrackingKey {
        override val value = "m3comapp_3_2"
    }

    object M3comapp_4_0Key : TrackingKey {
        override val value = "m3comapp_4_0"
    }
    object M3comapp_4_1Key : TrackingKey {
        override val value = "m3comapp_4_1"
    }
    object M3comapp_4_2Key : TrackingKey {
        override val value = "m3comapp_4_2"
    }
    object M3comapp_4_3Key : TrackingKey {
        override val value = "m3comapp_4_3"
    }
    object M3comapp_4_4Key : TrackingKey {
        override val value = "m3comapp_4_4"
    }
    /**
     * The numbering is not contiguous. Group 4 runs from 4_0 to 4_4 and then jumps to 4_7, 4_8 and
     * 4_9, so a key string cannot be produced by counting. A string exists only where an object
     * here spells it out in full.
     */
    object M3comapp_4_7Key : TrackingKey {
        override val value = "m3comapp_4_7"
    }
    object M3comapp_4_8Key : TrackingKey {
        override val value = "m3comapp_4_8"
    }
    object M3comapp_4_9Key : TrackingKey {
        override val value = "m3comapp_4_9"
    }

    object M3comapp_5_1Key : TrackingKey {
        override val value = "m3comapp_5_1"
    }
    object M3comapp_5_2Key : TrackingKey {
        override val value = "m3comapp_5_2"
    }

    object M3comapp_6_0Key : TrackingKey {
        override val value = "m3comapp_6_0"
    }
    object M3comapp_6_1Key : TrackingKey {
        override val value = "m3comapp_6_1"
    }

    /**
     * Group 7 is also sparse, listing only 7_0, 7_2, 7_4 and 7_5. Any code that builds these
     * strings by incrementing a number would reach values no object here defines.
     */
    object M3comapp_7_0Key : TrackingKey {
        override val value = "m3comapp_7_0"
    }
    object M3comapp_7_2Key : TrackingKey {
        override val value = "m3comapp_7_2"
    }
    object M3comapp_7_4Key : TrackingKey {
        override val value = "m3comapp_7_4"
    }
    object M3comapp_7_5Key : TrackingKey {
        override val value = "m3comapp_7_5"
    }

    object M3comapp_8_0Key : TrackingKey {
        override val value = "m3comapp_8_0"
    }
    object M3comapp_8_1Key : TrackingKey {
        override val value = "m3comapp_8_1"
    }
    object M3comapp_8_2Key : TrackingKey {
        override val value = "m3comapp_8_2"
    }
    object M3comapp_8_3Key : TrackingKey {
        override val value = "m3comapp_8_3"
    }
    object M3comapp_8_4Key : TrackingKey {
        override val value = "m3comapp_8_4"
    }
    object M3comapp_8_5Key : TrackingKey {
        override val value = "m3comapp_8_5"
    }

    /**
     * Named keys leave the numbered scheme. The value is a readable snake case phrase built from
     * the object name with the trailing Key dropped, so PopupForceUpdateKey gives
     * popup_force_update.
     */
    object PopupForceUpdateKey: TrackingKey { // 팝업_강제업데이트
        override val value = "popup_force_update"
    }

    /**
     * The login screen: its page views. Taps on the screen use [Login], the same page.
     */
    object LoginPage: TrackingKey {
        override val value = "login"
    }

    /**
     * Taps on the login screen (login, forgot password, sign up); same page as [LoginPage].
     */
    object Login: TrackingKey {
        /**
         * Because this key shares its string with LoginPage, anything keyed on value, such as a
         * map from strings or a set of strings, merges the two. A when on the object still tells
         * them apart.
         */
        override val value = "login"
    }

    object SearchKey: TrackingKey { // 검색
        override val value = "search"
    }
    /**
     * Each capital letter starts a new underscore-separated word, so BrowsingHistoryKey becomes
     * browsing_history once Key is removed.
     */
    object BrowsingHistoryKey: TrackingKey {
        override val value = "browsing_history"
    }
    object CommonKey: TrackingKey { // 공통
        override val value = "common"
    }

    /**
     * After the named keys the numbered series resumes, so declaration order in this file is not
     * numeric order. For instance, 42_1 appears after 44_2 further down. A value depends only on
     * its own literal, never on position.
     */
    object M3comapp_9_0Key : TrackingKey {
        override val value = "m3comapp_9_0"
    }
    object M3comapp_9_2_2Key : TrackingKey {
        override val value = "m3comapp_9_2_2"
    }
    object M3comapp_9_2_3Key : TrackingKey {
        override val value = "m3comapp_9_2_3"
    }
    object M3comapp_9_4_2Key : TrackingKey {
        override val value = "m3comapp_9_4_2"
    }
    /**
     * Two-digit parts follow the same rule, so M3comapp_9_10_1Key yields m3comapp_9_10_1. Sorting
     * these values as text would put m3comapp_9_10_1 before m3comapp_9_2_2, because the character
     * 1 precedes 2. Numeric order needs the parts parsed as numbers.
     */
    object M3comapp_9_10_1Key : TrackingKey {
        override val value = "m3comapp_9_10_1"
    }
    object M3comapp_9_10_2Key : TrackingKey {
        override val value = "m3comapp_9_10_2"
    }
    object M3comapp_9_10_3Key : TrackingKey {
        override val value = "m3comapp_9_10_3"
    }
    object M3comapp_9_11_1Key : TrackingKey {
        override val value = "m3comapp_9_11_1"
    }
    object M3comapp_9_11_2Key : TrackingKey {
        override val value = "m3comapp_9_11_2"
    }
    object M3comapp_9_11_3Key : TrackingKey {
        override val value = "m3comapp_9_11_3"
    }
    object M3comapp_9_12Key : TrackingKey {
        override val value = "m3comapp_9_12"
    }
    object M3comapp_9_13Key : TrackingKey {
        override val value = "m3comapp_9_13"
    }

    object M3comapp_10_1Key : TrackingKey {
        override val value = "m3comapp_10_1"
    }
    object M3comapp_10_2Key : TrackingKey {
        override val value = "m3comapp_10_2"
    }

    object M3comapp_11_0Key : TrackingKey {
        override val value = "m3comapp_11_0"
    }

    object M3comapp_12_0Key : TrackingKey {
        override val value = "m3comapp_12_0"
    }
    object M3comapp_12_1Key : TrackingKey {
        override val value = "m3comapp_12_1"
    }

    object M3comapp_13_0Key : TrackingKey {
        override val value = "m3comapp_13_0"
    }

    object M3comapp_14_0Key : TrackingKey {
        override val value = "m3comapp_14_0"
    }
    object M3comapp_14_1Key : TrackingKey {
        override val value = "m3comapp_14_1"
    }
    object M3comapp_14_2Key : TrackingKey {
        override val value = "m3comapp_14_2"
    }
    object M3comapp_14_3Key : TrackingKey {
        override val value = "m3comapp_14_3"
    }
    object M3comapp_14_4Key : TrackingKey {
        override val value = "m3comapp_14_4"
    }
    object M3comapp_14_5Key : TrackingKey {
        override val value = "m3comapp_14_5"
    }
    object M3comapp_14_6Key : TrackingKey {
        override val value = "m3comapp_14_6"
    }

    object M3comapp_17_0Key : TrackingKey {
        override val value = "m3comapp_17_0"
    }
    object M3comapp_17_1Key : TrackingKey {
        override val value = "m3comapp_17_1"
    }

    object M3comapp_18_0Key : TrackingKey {
        override val value = "m3comapp_18_0"
    }
    object M3comapp_18_1Key : TrackingKey {
        override val value = "m3comapp_18_1"
    }
    object M3comapp_18_2Key : TrackingKey {
        override val value = "m3comapp_18_2"
    }

    object M3comapp_19_0Key : TrackingKey {
        override val value = "m3comapp_19_0"
    }
    object M3comapp_19_1Key : TrackingKey {
        override val value = "m3comapp_19_1"
    }

    object M3comapp_20_0Key : TrackingKey {
        override val value = "m3comapp_20_0"
    }

    object M3comapp_21_0Key : TrackingKey {
        override val value = "m3comapp_21_0"
    }

    object ShortcutKey: TrackingKey { // 바로가기
        override val value = "shortcut"
    }
    /**
     * Word order matters here. This key gives shortcut_sort, while SortShortcut further down gives
     * sort_shortcut, so they are distinct keys with distinct strings.
     */
    object ShortcutSortKey: TrackingKey { // 바로가기 sort
        override val value = "shortcut_sort"
    }

    object M3comapp_22_1Key : TrackingKey {
        override val value = "m3comapp_22_1"
    }
    object M3comapp_22_2Key : TrackingKey {
        override val value = "m3comapp_22_2"
    }

    object M3comapp_23_0Key : TrackingKey {
        override val value = "m3comapp_23_0"
    }
    object M3comapp_23_1Key : TrackingKey {
        override val value = "m3comapp_23_1"
    }
    object M3comapp_23_2Key : TrackingKey {
        override val value = "m3comapp_23_2"
    }

    object M3comapp_24_0Key : TrackingKey {
        override val value = "m3comapp_24_0"
    }
    object M3comapp_24_1Key : TrackingKey {
        override val value = "m3comapp_24_1"
    }

    object M3comapp_25_0Key : TrackingKey {
        override val value = "m3comapp_25_0"
    }
    object M3comapp_25_1Key : TrackingKey {
        override val value = "m3comapp_25_1"
    }

    object M3comapp_26_0Key : TrackingKey {
        override val value = "m3comapp_26_0"
    }
    object M3comapp_26_1Key : TrackingKey {
        override val value = "m3comapp_26_1"
    }

    object M3comapp_27_0Key : TrackingKey {
        override val value = "m3comapp_27_0"
    }
    object M3comapp_27_1Key : TrackingKey {
        override val value = "m3comapp_27_1"
    }

    object M3comapp_28_0Key : TrackingKey {
        override val value = "m3comapp_28_0"
    }
    object M3comapp_28_1Key : TrackingKey {
        override val value = "m3comapp_28_1"
    }

    object M3comapp_32_0Key : TrackingKey {
        override val value = "m3comapp_32_0"
    }
    object M3comapp_32_2Key : TrackingKey {
        override val value = "m3comapp_32_2"
    }

    object M3comapp_33_0Key : TrackingKey {
        override val value = "m3comapp_33_0"
    }
    object M3comapp_33_1Key : TrackingKey {
        override val value = "m3comapp_33_1"
    }
    object M3comapp_33_2Key : TrackingKey {
        override val value = "m3comapp_33_2"
    }

    object M3comapp_35_0Key : TrackingKey {
        override val value = "m3comapp_35_0"
    }
    object M3comapp_35_1Key : TrackingKey {
        override val value = "m3comapp_35_1"
    }

    object M3comapp_36_0Key : TrackingKey {
        override val value = "m3comapp_36_0"
    }

    object M3comapp_37_0Key : TrackingKey {
        override val value = "m3comapp_37_0"
    }
    object M3comapp_37_1Key : TrackingKey {
        override val value = "m3comapp_37_1"
    }

    object M3comapp_38_0Key : TrackingKey {
        override val value = "m3comapp_38_0"
    }

    object M3comapp_39_0Key : TrackingKey {
        override val value = "m3comapp_39_0"
    }
    object M3comapp_39_1Key : TrackingKey {
        override val value = "m3comapp_39_1"
    }
    object M3comapp_39_2Key : TrackingKey {
        override val value = "m3comapp_39_2"
    }
    object M3comapp_39_3Key : TrackingKey {
        override val value = "m3comapp_39_3"
    }
    object M3comapp_39_4Key : TrackingKey {
        override val value = "m3comapp_39_4"
    }
    object M3comapp_39_5Key : TrackingKey {
        override val value = "m3comapp_39_5"
    }

    object M3comapp_40_0Key : TrackingKey {
        override val value = "m3comapp_40_0"
    }

    object M3comapp_41_0Key : TrackingKey {
        override val value = "m3comapp_41_0"
    }

    /**
     * Unlike its neighbours this is a data object, so its toString returns the plain name
     * DailyMission and its equals and hashCode are generated. Every other key here keeps the
     * default Object toString, which is the class name plus a hash. Its value also keeps the
     * numbered form m3comapp_43_0 despite the readable object name. It differs from
     * DailyMissionKey, whose value is daily_mission.
     */
    data object DailyMission: TrackingKey { // 일일미션하기
        override val value = "m3comapp_43_0"
    }
    object M3comapp_44_0Key : TrackingKey {
        override val value = "m3comapp_44_0"
    }
    object M3comapp_44_1Key : TrackingKey {
        override val value = "m3comapp_44_1"
    }
    object M3comapp_44_2Key : TrackingKey {
        override val value = "m3comapp_44_2"
    }

    object PushKey: TrackingKey {
        override val value = "push"
    }

    /**
     * This is the only group 42 object, and it sits after group 44 in the file. Its place in the
     * file has no effect on the string it produces.
     */
    object M3comapp_42_1Key : TrackingKey {
        override val value = "m3comapp_42_1"
    }

    // Named keys that callers use and the tree gave no value: each takes its name in this file's
    // form (snake case, without a trailing Key or Page, as LoginPage/Login = "login").
    object AlraBex : TrackingKey {
        /**
         * Each value here is the object name split at capital letters, lowercased and joined with
         * underscores. AlraBex gives alra_bex, and CampaignSortTop gives campaign_sort_top.
         */
        override val value = "alra_bex"
    }
    object AppInfoKey : TrackingKey {
        /**
         * The trailing Key is stripped before conversion, so AppInfoKey gives app_info. The later
         * ApplicationInfo gives application_info, and those are two different strings.
         */
        override val value = "app_info"
    }
    object AppKey : TrackingKey {
        override val value = "app"
    }
    object ArticleDetail : TrackingKey {
        override val value = "article_detail"
    }
    object BraviRoTop : TrackingKey {
        override val value = "bravi_ro_top"
    }
    object Campaign : TrackingKey {
        override val value = "campaign"
    }
    object CampaignSortKey : TrackingKey {
        override val value = "campaign_sort"
    }
    object CampaignSortTop : TrackingKey {
        override val value = "campaign_sort_top"
    }
    object CampaignTop : TrackingKey {
        override val value = "campaign_top"
    }
    object CareerPage : TrackingKey {
        /**
         * A trailing Page is stripped too, so CareerPage gives career, while CareerTop keeps its
         * suffix as career_top.
         */
        override val value = "career"
    }
    object CareerTop : TrackingKey {
        override val value = "career_top"
    }
    object CategoryLifestyle : TrackingKey {
        override val value = "category_lifestyle"
    }
    object CategoryMain : TrackingKey {
        override val value = "category_main"
    }
    object ChikenPageView : TrackingKey {
        /**
         * Page is dropped only when it ends the name. ChikenPageView keeps it as chiken_page_view,
         * while ChikenTopPage below loses it and becomes chiken_top.
         */
        override val value = "chiken_page_view"
    }
    object ChikenTap : TrackingKey {
        override val value = "chiken_tap"
    }
    object ChikenTop : TrackingKey {
        override val value = "chiken_top"
    }
    object ChikenTopPage : TrackingKey {
        /**
         * This key shares chiken_top with ChikenTop, so the two objects are different keys that
         * produce the same string.
         */
        override val value = "chiken_top"
    }
    object ClinicTop : TrackingKey {
        override val value = "clinic_top"
    }
    object CommunityPopup : TrackingKey {
        override val value = "community_popup"
    }
    object CommunityRanking : TrackingKey {
        override val value = "community_ranking"
    }
    object CommunityReply : TrackingKey {
        override val value = "community_reply"
    }
    object CommunitySearch : TrackingKey {
        override val value = "community_search"
    }
    object CommunityTop : TrackingKey {
        override val value = "community_top"
    }
    object ConferenceCommentList : TrackingKey {
        override val value = "conference_comment_list"
    }
    object ConferenceKey : TrackingKey {
        override val value = "conference"
    }
    object ConferenceQuestion : TrackingKey {
        override val value = "conference_question"
    }
    object ConferenceTop : TrackingKey {
        override val value = "conference_top"
    }
    object ConferenceTopPage : TrackingKey {
        /**
         * This key produces conference_top, the same string as ConferenceTop. Code that keys on
         * value treats the two as one.
         */
        override val value = "conference_top"
    }
    object CyteVanTop : TrackingKey {
        override val value = "cyte_van_top"
    }
    object DailyMissionKey : TrackingKey {
        /**
         * This string is daily_mission, while the data object DailyMission produces m3comapp_43_0.
         * Choosing one over the other changes the recorded text.
         */
        override val value = "daily_mission"
    }
    object Default : TrackingKey {
        /**
         * An object named Default is still an ordinary key whose string is default. Nothing in
         * this interface makes it a fallback for other keys.
         */
        override val value = "default"
    }
    object DetailKey : TrackingKey {
        override val value = "detail"
    }
    object Discover : TrackingKey {
        override val value = "discover"
    }
    object DiscoverTop : TrackingKey {
        override val value = "discover_top"
    }
    object DorranexMessageDetail : TrackingKey {
        override val value = "dorranex_message_detail"
    }
    object DorranexTop : TrackingKey {
        override val value = "dorranex_top"
    }
    object Drawer : TrackingKey {
        override val value = "drawer"
    }
    object DrawerNavigation : TrackingKey {
        override val value = "drawer_navigation"
    }
    object DrawerNavigationKey : TrackingKey {
        /**
         * This key shares drawer_navigation with DrawerNavigation above, so the two differ only as
         * objects.
         */
        override val value = "drawer_navigation"
    }
    object ElraVel : TrackingKey {
        override val value = "elra_vel"
    }
    object ElraVelKey : TrackingKey {
        /**
         * This key shares elra_vel with ElraVel, so code that maps strings back to objects cannot
         * choose between them.
         */
        override val value = "elra_vel"
    }
    object ElraVelTop : TrackingKey {
        override val value = "elra_vel_top"
    }
    object ElvaRex : TrackingKey {
        override val value = "elva_rex"
    }
    object ElvaRexDetail : TrackingKey {
        override val value = "elva_rex_detail"
    }
    object ElvaRexTop : TrackingKey {
        override val value = "elva_rex_top"
    }
    object ElvaRexWriterDetail : TrackingKey {
        override val value = "elva_rex_writer_detail"
    }
    object EnqueteTop : TrackingKey {
        override val value = "enquete_top"
    }
    object FeatureList : TrackingKey {
        override val value = "feature_list"
    }
    object FenvoZo : TrackingKey {
        override val value = "fenvo_zo"
    }
    object FenvoZoTop : TrackingKey {
        override val value = "fenvo_zo_top"
    }
    object IxnenixTop : TrackingKey {
        override val value = "ixnenix_top"
    }
    object JalbeTecTop : TrackingKey {
        override val value = "jalbe_tec_top"
    }
    object LifestyleTop : TrackingKey {
        override val value = "lifestyle_top"
    }
    object LinkTap : TrackingKey {
        override val value = "link_tap"
    }
    object LoungeGroup : TrackingKey {
        override val value = "lounge_group"
    }
    object LoungeGroupJoinRequest : TrackingKey {
        override val value = "lounge_group_join_request"
    }
    object LoungeGroupList : TrackingKey {
        override val value = "lounge_group_list"
    }
    object LoungeTop : TrackingKey {
        override val value = "lounge_top"
    }
    object LoungeTopPage : TrackingKey {
        /**
         * This key gives lounge_top, the same string as LoungeTop.
         */
        override val value = "lounge_top"
    }
    object M2PlusTop : TrackingKey {
        /**
         * A digit stays attached to the letter before it, so M2PlusTop becomes m2_plus_top rather
         * than splitting the M from the 2.
         */
        override val value = "m2_plus_top"
    }
    object MelreLixTop : TrackingKey {
        override val value = "melre_lix_top"
    }
    object MitaRo : TrackingKey {
        override val value = "mita_ro"
    }
    object MitaRoDetail : TrackingKey {
        override val value = "mita_ro_detail"
    }
    object MitaRoDetailKey : TrackingKey {
        /**
         * This key shares mita_ro_detail with MitaRoDetail above.
         */
        override val value = "mita_ro_detail"
    }
    object MitaRoTop : TrackingKey {
        override val value = "mita_ro_top"
    }
    object MrMessageListLaunch : TrackingKey {
        override val value = "mr_message_list_launch"
    }
    object MrMessageListPageView : TrackingKey {
        override val value = "mr_message_list_page_view"
    }
    object NewsArticle : TrackingKey {
        override val value = "news_article"
    }
    object NewsDetail : TrackingKey {
        override val value = "news_detail"
    }
    object NewsTop : TrackingKey {
        override val value = "news_top"
    }
    object NicknameRegistrationPage : TrackingKey {
        override val value = "nickname_registration"
    }
    object ObrivioMessageDetail : TrackingKey {
        override val value = "obrivio_message_detail"
    }
    object ObrivioTop : TrackingKey {
        override val value = "obrivio_top"
    }
    object OnePointDetail : TrackingKey {
        override val value = "one_point_detail"
    }
    object OnePointDetailKey : TrackingKey {
        /**
         * This key shares one_point_detail with OnePointDetail. OnePointDetailTop and the later
         * OnePointDetailDetail each add a further word and produce their own strings.
         */
        override val value = "one_point_detail"
    }
    object OnePointDetailTop : TrackingKey {
        override val value = "one_point_detail_top"
    }
    object PageView : TrackingKey {
        override val value = "page_view"
    }
    object PharmacistCommunityTop : TrackingKey {
        override val value = "pharmacist_community_top"
    }
    object PharmacistPickup : TrackingKey {
        override val value = "pharmacist_pickup"
    }
    object PharmacistTop : TrackingKey {
        override val value = "pharmacist_top"
    }
    object PharmacistTopColumn : TrackingKey {
        override val value = "pharmacist_top_column"
    }
    object PharmacistTopPickup : TrackingKey {
        override val value = "pharmacist_top_pickup"
    }
    object Popup : TrackingKey {
        override val value = "popup"
    }
    object PostReplyScreen : TrackingKey {
        override val value = "post_reply_screen"
    }
    object PostTopicScreen : TrackingKey {
        override val value = "post_topic_screen"
    }
    object PremiumLpFirstStepKey : TrackingKey {
        /**
         * An abbreviation written as Lp counts as one word, so PremiumLpFirstStepKey gives
         * premium_lp_first_step.
         */
        override val value = "premium_lp_first_step"
    }
    object PremiumLpSecondStepKey : TrackingKey {
        override val value = "premium_lp_second_step"
    }
    object PremiumLpSection : TrackingKey {
        override val value = "premium_lp_section"
    }
    object PremiumLpThirdStep : TrackingKey {
        override val value = "premium_lp_third_step"
    }
    object PrivoZa : TrackingKey {
        override val value = "privo_za"
    }
    object PrivoZaTop : TrackingKey {
        override val value = "privo_za_top"
    }
    object QuizExplanation : TrackingKey {
        override val value = "quiz_explanation"
    }
    object QuizPastPage : TrackingKey {
        /**
         * The trailing Page is stripped here as well, so QuizPastPage gives quiz_past.
         */
        override val value = "quiz_past"
    }
    object QuizTitle : TrackingKey {
        override val value = "quiz_title"
    }
    object QuizTop : TrackingKey {
        override val value = "quiz_top"
    }
    object ReplyToThreadKey : TrackingKey {
        override val value = "reply_to_thread"
    }
    object ReportCompleteKey : TrackingKey {
        override val value = "report_complete"
    }
    object SearchConditionSection : TrackingKey {
        override val value = "search_condition_section"
    }
    object SelectTop : TrackingKey {
        override val value = "select_top"
    }
    object SubmissionCompleteKey : TrackingKey {
        override val value = "submission_complete"
    }
    object Tap : TrackingKey {
        override val value = "tap"
    }
    object TelvanorDetail : TrackingKey {
        override val value = "telvanor_detail"
    }
    object TelvanorTop : TrackingKey {
        override val value = "telvanor_top"
    }
    object TestPremiumLpKey : TrackingKey {
        override val value = "test_premium_lp"
    }
    object TodoKey : TrackingKey {
        override val value = "todo"
    }
    object TopPage : TrackingKey {
        /**
         * This key produces top, the same string as the Top object further down.
         */
        override val value = "top"
    }
    object TopScreen : TrackingKey {
        /**
         * Only a trailing Key or Page is stripped, so Screen stays and TopScreen gives top_screen,
         * distinct from top.
         */
        override val value = "top_screen"
    }
    object TopTapKey : TrackingKey {
        override val value = "top_tap"
    }
    object TorveNor : TrackingKey {
        override val value = "torve_nor"
    }
    object Trivia : TrackingKey {
        override val value = "trivia"
    }
    object TvTop : TrackingKey {
        override val value = "tv_top"
    }
    object UnionCategory : TrackingKey {
        override val value = "union_category"
    }
    object UnionQuestionGroupExplanations : TrackingKey {
        override val value = "union_question_group_explanations"
    }
    object UnionQuestionGroupResult : TrackingKey {
        override val value = "union_question_group_result"
    }
    object UnionQuizKey : TrackingKey {
        override val value = "union_quiz"
    }
    object UnionQuizResult : TrackingKey {
        override val value = "union_quiz_result"
    }
    object ValreVexTop : TrackingKey {
        override val value = "valre_vex_top"
    }
    object ValvaRo : TrackingKey {
        override val value = "valva_ro"
    }
    object ValvaRoPrefectureSelect : TrackingKey {
        override val value = "valva_ro_prefecture_select"
    }
    object ValvaRoSearchCondition : TrackingKey {
        override val value = "valva_ro_search_condition"
    }
    object ValvaRoTop : TrackingKey {
        override val value = "valva_ro_top"
    }
    object WorkshopCode1 : TrackingKey {
        /**
         * A trailing digit joins the word before it with no underscore, so WorkshopCode1 gives
         * workshop_code1. The three workshop keys differ only in that final digit.
         */
        override val value = "workshop_code1"
    }
    object WorkshopCode2 : TrackingKey {
        override val value = "workshop_code2"
    }
    object WorkshopCode3 : TrackingKey {
        override val value = "workshop_code3"
    }

    // Page keys that callers name as EopPage.X / EopScreen.X (types that exist nowhere; the page
    // parameter they fill is a TrackingKey), valued the same way by their names.
    object ApplicationInfo : TrackingKey {
        override val value = "application_info"
    }
    object Article : TrackingKey {
        override val value = "article"
    }
    object BraviRoDetail : TrackingKey {
        override val value = "bravi_ro_detail"
    }
    object Clinical : TrackingKey {
        override val value = "clinical"
    }
    object CommentList : TrackingKey {
        override val value = "comment_list"
    }
    object CommunityCommentList : TrackingKey {
        override val value = "community_comment_list"
    }
    object CommunityMyPage : TrackingKey {
        override val value = "community_my_page"
    }
    object CommunityReport : TrackingKey {
        override val value = "community_report"
    }
    object ConferenceErrorScreen : TrackingKey {
        override val value = "conference_error_screen"
    }
    object ConferencePostReply : TrackingKey {
        override val value = "conference_post_reply"
    }
    object ConferenceRespond : TrackingKey {
        override val value = "conference_respond"
    }
    object Covid19CategoryPage : TrackingKey {
        /**
         * A digit inside a word stays attached and the trailing Page is dropped, so
         * Covid19CategoryPage gives covid19_category.
         */
        override val value = "covid19_category"
    }
    object Covid19TopPage : TrackingKey {
        override val value = "covid19_top"
    }
    object Dorranex : TrackingKey {
        override val value = "dorranex"
    }
    object DorranexMrList : TrackingKey {
        override val value = "dorranex_mr_list"
    }
    object Lifestyle : TrackingKey {
        override val value = "lifestyle"
    }
    object MelreLixDetail : TrackingKey {
        override val value = "melre_lix_detail"
    }
    object NewsRanking : TrackingKey {
        override val value = "news_ranking"
    }
    object Obrivio : TrackingKey {
        override val value = "obrivio"
    }
    object OnePointDetailDetail : TrackingKey {
        /**
         * The repeated word is kept, so this key gives one_point_detail_detail. That string is
         * distinct from one_point_detail.
         */
        override val value = "one_point_detail_detail"
    }
    object PostReply : TrackingKey {
        override val value = "post_reply"
    }
    object Quiz : TrackingKey {
        override val value = "quiz"
    }
    object SelectDetail : TrackingKey {
        override val value = "select_detail"
    }
    object SortShortcut : TrackingKey {
        override val value = "sort_shortcut"
    }
    object Telvanor : TrackingKey {
        override val value = "telvanor"
    }
    object Top : TrackingKey {
        /**
         * This key produces the same string, top, as TopPage above.
         */
        override val value = "top"
    }
    object UnionQuizExplanation : TrackingKey {
        override val value = "union_quiz_explanation"
    }
    object ValvaRoPage : TrackingKey {
        /**
         * This key gives valva_ro once Page is stripped, which is the same string as ValvaRo.
         */
        override val value = "valva_ro"
    }
    object ValvaRoPremiumLpThirdStep : TrackingKey {
        override val value = "valva_ro_premium_lp_third_step"
    }
    object ValvaRoSearch : TrackingKey {
        override val value = "valva_ro_search"
    }
    object ValvaRoSearchConditionArea : TrackingKey {
        /**
         * The area, city and prefecture variants each extend valva_ro_search_condition with one
         * more word. All three stay distinct from ValvaRoSearchCondition and
         * ValvaRoPrefectureSelect.
         */
        override val value = "valva_ro_search_condition_area"
    }
    object ValvaRoSearchConditionCity : TrackingKey {
        override val value = "valva_ro_search_condition_city"
    }
    object ValvaRoSearchConditionPrefecture : TrackingKey {
        override val value = "valva_ro_search_condition_prefecture"
    }
    object ValvaRoTestPremiumLp : TrackingKey {
        override val value = "valva_ro_test_premium_lp"
    }
    object ValvaRoTestPremiumLpStep2 : TrackingKey {
        /**
         * A trailing number joins Step without an underscore, so this key gives
         * valva_ro_test_premium_lp_step2. The Step3 and Step5 objects follow the same pattern.
         */
        override val value = "valva_ro_test_premium_lp_step2"
    }
    object ValvaRoTestPremiumLpStep3 : TrackingKey {
        override val value = "valva_ro_test_premium_lp_step3"
    }
    object ValvaRoTestPremiumLpStep5 : TrackingKey {
        override val value = "valva_ro_test_premium_lp_step5"
    }
    object ValvaRoTestPremiumLpThirdStep : TrackingKey {
        /**
         * Three keys end in third step and all differ: premium_lp_third_step,
         * valva_ro_premium_lp_third_step and valva_ro_test_premium_lp_third_step.
         */
        override val value = "valva_ro_test_premium_lp_third_step"
    }

    // Page keys that callers name through other aliases of this type (eopkey.Key, tracking.Key,
    // tracking.PageKey, navigation.ScreenKey, screen.Screen), valued the same way by their names.
    object ConferenceReport : TrackingKey {
        /**
         * This key gives conference_report, which is separate from community_report produced by
         * CommunityReport.
         */
        override val value = "conference_report"
    }
    object ElraVelDetail : TrackingKey {
        override val value = "elra_vel_detail"
    }
    object LifestyleDetail : TrackingKey {
        override val value = "lifestyle_detail"
    }
    object QuestionExplanations : TrackingKey {
        override val value = "question_explanations"
    }
    object QuestionResults : TrackingKey {
        override val value = "question_results"
    }
    object SearchResultPage : TrackingKey {
        /**
         * The trailing Page is dropped, so this key gives search_result, which is a different
         * string from search produced by SearchKey.
         */
        override val value = "search_result"
    }
    object UnionQuestionGroup : TrackingKey {
        /**
         * Here the value is union_question_group. The Result and Explanations objects above each
         * add a word, so all three stay distinct.
         */
        override val value = "union_question_group"
    }
}
