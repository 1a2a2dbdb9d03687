/*
 * Resolves every hard-coded resource id in one map back to its type and entry name, compares the
 * result with the expected names, and then reads two string ids for their text. The lookups use
 * the resource table Robolectric loads for the application, so the check fails as soon as a
 * resource is renamed, removed or given a different id. Comparing whole maps puts every wrong
 * entry into a single failure message instead of stopping at the first one. The string test goes
 * beyond names and pins what two of the ids display.
 */
package com.m3.app.android

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The resource ids that the code named by number (stringResource(2131886605), super(2131427359),
 * ...) resolve to the resources their call sites mean: each is pinned in res/values (public.xml and
 * the other *_public.xml), so no id depends on the order aapt2 gives. The comment names the files
 * that use each id.
 */
@RunWith(RobolectricTestRunner::class)
class NumericResourceIdsTest {

    /**
     * Taken from the application context, so ids resolve against the app's own merged resources
     * under the test's Robolectric configuration. As a property initializer it is looked up once
     * for each test instance.
     */
    private val resources = ApplicationProvider.getApplicationContext<android.content.Context>().resources

    /**
     * Keys are the literal ids exactly as the call sites pass them, and values use the same
     * type/entry form the test rebuilds, so the two maps can be compared with equals. A new call
     * site that names an id by number is covered only once it has an entry here. mapOf keeps the
     * last value for a repeated key, so listing the same id twice silently drops the earlier entry
     * instead of failing. Entries run in ascending id order, which also groups them by type, and
     * mapOf keeps insertion order, which is the order a failure message prints them in.
     */
    private val expected = mapOf(
        2131034139 to "color/action_point_text", // ActionPointRow
        2131034677 to "color/about_top_bar_content", // TopBarScaffold
        2131034679 to "color/about_top_bar_background", // TopBarScaffold
        2131034927 to "color/mitaro_detail_section_title_background", // MitaRoDetailKt
        2131034929 to "color/status_up_action_point_text", // StatusUpActionPointRow
        2131035026 to "color/modal_content_border", // ModalContentItem
        2131165307 to "drawable/bg_onepoint_detail_point", // PointDetailItemViews
        2131165398 to "drawable/ic_fenvozo_search_filter", // FenvoZoSearchScreen
        2131165427 to "drawable/ic_news_comment_count", // NewsDetailComposables2
        2131165431 to "drawable/ic_telvanor_top_empty", // TelvaNorTopComposables
        2131165458 to "drawable/ic_action_point_badge", // ComposableSingletons
        2131165477 to "drawable/ic_status_up_action_point", // StatusUpActionPointRow
        2131165479 to "drawable/ic_news_community", // NewsArticleCommentFormCommunityButtonContent
        2131165504 to "drawable/ic_action_point", // ActionPointRow
        2131165520 to "drawable/ic_action_point_status_up_badge", // ComposableSingletons
        2131165532 to "drawable/ic_navigate_next", // ComposableSingletons
        2131165533 to "drawable/ic_navigate_previous", // ComposableSingletons
        2131165576 to "drawable/ic_clickable_icon", // ClickableIcon
        2131165593 to "drawable/search_result_banner", // SearchResultButton
        2131165599 to "drawable/ic_search_condition_area", // SearchConditionTopScreenKt
        2131165605 to "drawable/test_premium_lp_logo", // TestPremiumLpStep1ScreenKt
        2131165679 to "drawable/ic_procreate", // ValvaRoSectionComposableSingletons
        2131231103 to "id/progress_bar", // VideoActivity
        2131231467 to "id/video_container", // VideoActivity
        2131427359 to "layout/activity_web", // WebActivityBase
        2131427362 to "layout/clinical_digest_activity_detail", // BraviRoDetailBaseActivity
        2131427363 to "layout/article_layout", // BraviRoDetailBaseFragment
        2131427394 to "layout/conference_activity_comment_list", // Hilt_CommentListActivity
        2131427395 to "layout/conference_activity_post_reply", // PostReplyActivityBase
        2131427425 to "layout/drawer_navigation", // DrawerNavigationFragmentBase
        2131427520 to "layout/setting_fragment_disease_category", // HiltDiseaseCategoryFragment
        2131886126 to "string/browsing_history_service_chiken_detail", // BrowsingHistoryItem
        2131886127 to "string/browsing_history_service_clinic_detail", // BrowsingHistoryItem
        2131886128 to "string/browsing_history_service_braviro_detail", // BrowsingHistoryItem
        2131886129 to "string/browsing_history_service_community_comment_list", // BrowsingHistoryItem
        2131886130 to "string/browsing_history_service_conference_comment_list", // BrowsingHistoryItem
        2131886131 to "string/browsing_history_service_enquete_detail", // BrowsingHistoryItem
        2131886132 to "string/browsing_history_service_lifestyle_detail", // BrowsingHistoryItem
        2131886133 to "string/browsing_history_service_valrevex_detail", // BrowsingHistoryItem
        2131886134 to "string/browsing_history_service_obrivio_msl", // BrowsingHistoryItem
        2131886135 to "string/browsing_history_service_obrivio_my_msl", // BrowsingHistoryItem
        2131886136 to "string/browsing_history_service_obrivio_one_point_ma", // BrowsingHistoryItem
        2131886137 to "string/browsing_history_service_elravel_detail", // BrowsingHistoryItem
        2131886138 to "string/browsing_history_service_elvarex_detail", // BrowsingHistoryItem
        2131886139 to "string/browsing_history_service_news_detail", // BrowsingHistoryItem
        2131886140 to "string/browsing_history_service_news_iryoishin_detail", // BrowsingHistoryItem
        2131886141 to "string/browsing_history_service_one_point_detail_detail", // BrowsingHistoryItem
        2131886142 to "string/browsing_history_service_mitaro_detail", // BrowsingHistoryItem
        2131886143 to "string/browsing_history_service_pharmacist_community_detail", // BrowsingHistoryItem
        2131886144 to "string/browsing_history_service_cytevan_detail", // BrowsingHistoryItem
        2131886145 to "string/browsing_history_service_select_detail", // BrowsingHistoryItem
        2131886146 to "string/browsing_history_service_telvanor_detail", // BrowsingHistoryItem
        2131886165 to "string/jalbetec_list_item_date_area_provider", // JalbeTecTopScreen
        2131886166 to "string/jalbetec_top_list_header", // JalbeTecTopScreen
        2131886167 to "string/jalbetec_top_search_button", // JalbeTecTopComposableSingletons
        2131886286 to "string/conference_post_reply_comment_number", // CommentDetailsCollector
        2131886310 to "string/conference_post_reply_posting", // ProgressDialogVisibilityCollector
        2131886324 to "string/discover_clinical_news_service_name", // DiscoverClinicalNewsContent
        2131886325 to "string/discover_community_service_name", // DiscoverCommunityContent
        2131886326 to "string/discover_conference_service_name", // DiscoverConferenceContent
        2131886345 to "string/discover_telvanor_service_name", // DiscoverTelvanorContent
        2131886368 to "string/daily_mission_reload", // DailyMissionComposables
        2131886407 to "string/prev_next_app_bar_close", // ComposableSingletons, TriviaDetailScreen
        2131886438 to "string/fenvozo_search_filter", // FenvoZoSearchScreen
        2131886441 to "string/lounge_empty_list_text", // EmptyListItemLambda, LatestTopicsEmptyListLambda, MyGroupsEmptyListLambda
        2131886442 to "string/fenvozo_search_browsing_history_title", // FenvoZoSearchScreen
        2131886443 to "string/fenvozo_search_classification_title", // FenvoZoSearchScreen
        2131886444 to "string/fenvozo_search_result_count", // FenvoZoSearchScreen
        2131886474 to "string/career_top_message_other", // CareerTopMessage
        2131886477 to "string/enquete_top_category_notes", // EnqueteTopScreen
        2131886486 to "string/top_category_list_title", // ClinicTopScreen
        2131886487 to "string/conference_post_reply_posted_at_pattern", // CommentDetailsCollector
        2131886494 to "string/prev_next_app_bar_next", // ComposableSingletons
        2131886495 to "string/conference_search_hits_count", // SearchActivity
        2131886514 to "string/quiz_questions_back", // QuestionComposables, SearchResultIconContent
        2131886515 to "string/prev_next_app_bar_previous", // ComposableSingletons, PremiumLpAppBarLambdas
        2131886520 to "string/download_prompt_cancel", // DownloadPromptDialog, TelvaNorTopComposables
        2131886521 to "string/feature_common_top_menu_service_31", // ServiceTitleMapper
        2131886523 to "string/pharmacist_top_retry", // PharmacistTopScreen
        2131886540 to "string/feature_common_top_menu_service_29", // ServiceTitleMapper
        2131886548 to "string/common_list_title", // UnionCategoryComposables, ItemContentLambda
        2131886557 to "string/feature_common_top_menu_service_32", // ServiceTitleMapper
        2131886576 to "string/feature_common_top_menu_service_26", // ServiceTitleMapper
        2131886591 to "string/feature_common_top_menu_service_28", // ServiceTitleMapper
        2131886595 to "string/feature_common_top_menu_service_30", // ServiceTitleMapper
        2131886603 to "string/quiz_questions_cancel", // QuestionComposables
        2131886605 to "string/common_ok", // PremiumLpFooterLambdas, QuestionComposables, TelvaNorTopComposables
        2131886612 to "string/pharmacist_top_privoza_title", // BookListContent
        2131886617 to "string/pharmacist_top_mitaro_title", // PharmacistTopSections
        2131886623 to "string/feature_common_top_menu_service_27", // ServiceTitleMapper
        2131886632 to "string/feature_common_top_menu_service_25", // ServiceTitleMapper
        2131886638 to "string/clickable_icon_description", // ClickableIcon
        2131886645 to "string/quiz_questions_ok", // QuestionComposables
        2131886672 to "string/members_media_title", // ComposableSingletonsElvaRexDetailScreen
        2131886677 to "string/members_media_label_writer_detail", // ComposableSingletonsElvaRexWriterDetailScreen
        2131886767 to "string/obrivio_message_detail_title", // ObrivioMessageComposables
        2131886787 to "string/news_detail_title", // ComposableSingletonsNewsDetailScreenKt
        2131886806 to "string/dorranex_message_detail_title", // DorranexMessageComposables
        2131886829 to "string/conference_post_reply_image_load_failed", // PostReplyResultListener
        2131886884 to "string/pharmacist_top_ExpansionButtonTitle", // ValvaRoSectionComposableSingletons
        2131886910 to "string/news_detail_comment_count", // NewsDetailComposables2
        2131886918 to "string/onepointdetail_detail_title", // DetailTextLambda
        2131886923 to "string/career_top_message_first", // CareerTopMessage
        2131886936 to "string/search_result_banner_first_emphasis", // SearchResultButton
        2131886937 to "string/search_result_banner_first", // SearchResultButton
        2131886938 to "string/search_result_banner_second_emphasis", // SearchResultButton
        2131886939 to "string/search_result_banner_second", // SearchResultButton
        2131886948 to "string/premium_lp_change_user_info_lead", // PremiumLpThirdStepScreen
        2131886949 to "string/premium_lp_change_user_info_link", // PremiumLpThirdStepScreen
        2131886950 to "string/test_premium_lp_finish_dialog_message", // PremiumLpFooterLambdas
        2131886951 to "string/test_premium_lp_finish_dialog_title", // PremiumLpFooterLambdas
        2131886952 to "string/premium_lp_email_invalid_format", // PremiumLpThirdStepScreen, TestPremiumLpStep5Screen
        2131886953 to "string/premium_lp_email_invalid_length", // PremiumLpThirdStepScreen, TestPremiumLpStep5Screen
        2131886954 to "string/premium_lp_phone_empty", // PremiumLpThirdStepScreen
        2131886955 to "string/premium_lp_phone_invalid_format", // PremiumLpThirdStepScreen
        2131886956 to "string/premium_lp_phone_invalid_length", // PremiumLpThirdStepScreen
        2131886958 to "string/premium_lp_email_placeholder", // PremiumLpThirdStepScreen
        2131886959 to "string/premium_lp_phone_placeholder", // PremiumLpThirdStepScreen
        2131886960 to "string/premium_lp_prefecture_label", // PremiumLpSecondStepScreen
        2131886963 to "string/premium_lp_email_label", // PremiumLpThirdStepScreen
        2131886965 to "string/premium_lp_name_label", // PremiumLpThirdStepScreen
        2131886967 to "string/premium_lp_phone_label", // PremiumLpThirdStepScreen
        2131886969 to "string/premium_lp_preferred_time_label", // PremiumLpSecondStepScreen
        2131886972 to "string/premium_lp_terms_lead", // PremiumLpThirdStepScreen
        2131886973 to "string/premium_lp_terms_link", // PremiumLpThirdStepScreen
        2131886974 to "string/premium_lp_terms_and", // PremiumLpThirdStepScreen
        2131886975 to "string/premium_lp_privacy_policy_link", // PremiumLpThirdStepScreen
        2131886976 to "string/premium_lp_terms_tail", // PremiumLpThirdStepScreen
        2131886977 to "string/test_premium_lp_app_bar_title", // PremiumLpAppBarLambdas
        2131886983 to "string/search_condition_area_placeholder", // SearchConditionTopScreenKt
        2131886986 to "string/search_condition_search_button", // SearchConditionTopScreenKt
        2131886990 to "string/search_result_banner_button", // SearchResultButton
        2131886992 to "string/search_result_empty_message", // SearchResultLabelContent
        2131886995 to "string/search_result_end_message", // SearchResultLabelContent
        2131887003 to "string/test_premium_lp_back", // NavButtons
        2131887005 to "string/test_premium_lp_step5_title", // TestPremiumLpStep5Screen
        2131887006 to "string/test_premium_lp_step5_email_label", // TestPremiumLpStep5Screen
        2131887007 to "string/test_premium_lp_step1_title", // TestPremiumLpStep1ScreenKt
        2131887008 to "string/test_premium_lp_step1_next", // TestPremiumLpStep1ScreenKt
        2131887009 to "string/test_premium_lp_header_name", // TestPremiumLpStep1ScreenKt
        2131887010 to "string/test_premium_lp_header_tail", // TestPremiumLpStep1ScreenKt
        2131887011 to "string/test_premium_lp_optional", // HintText
        2131887013 to "string/test_premium_lp_lead_first", // TestPremiumLpStep1ScreenKt
        2131887014 to "string/test_premium_lp_lead_emphasis", // TestPremiumLpStep1ScreenKt
        2131887015 to "string/test_premium_lp_lead_last", // TestPremiumLpStep1ScreenKt
        2131887016 to "string/test_premium_lp_lead_description", // TestPremiumLpStep1ScreenKt
        2131887017 to "string/test_premium_lp_step5_user_title", // TestPremiumLpStep5Screen
        2131887020 to "string/test_premium_lp_submit_caption", // TestPremiumLpStep5Screen
        2131887021 to "string/test_premium_lp_submit_title", // TestPremiumLpStep5Screen
        2131887022 to "string/test_premium_lp_privacy_policy", // TestPremiumLpStep5Screen
        2131887023 to "string/test_premium_lp_terms_of_service", // TestPremiumLpStep5Screen
        2131887025 to "string/test_premium_lp_year_of_birth", // TestPremiumLpStep5Screen
        2131887026 to "string/mitaro_detail_title", // MitaRoDetailScreenComposables
        2131887031 to "string/pharmacist_community_label_new_topic", // PharmacistComposables
        2131887032 to "string/pharmacist_community_label_new_comment", // PharmacistComposables
        2131887040 to "string/trivia_title", // TriviaDetailScreen
        2131887044 to "string/trivia_check", // TriviaDetailScreen
        2131887068 to "string/quiz_explanation_like_error", // QuestionExplanationsActivity
        2131887083 to "string/quiz_questions_confirm", // QuestionComposables
        2131887087 to "string/quiz_questions_submit_message", // QuestionComposables
        2131887088 to "string/quiz_questions_success_title", // QuestionComposables
        2131887089 to "string/quiz_questions_success_message", // QuestionComposables
        2131887094 to "string/quiz_questions_answer_button", // QuestionComposables
        2131887106 to "string/quiz_explanation_title", // ExplanationTextComposable
        2131887227 to "string/telvanor_top_action_point", // ItemRow
        2131887231 to "string/telvanor_top_campaign_title", // CampaignListItems
        2131887232 to "string/telvanor_top_empty_list", // TelvaNorTopComposables
        2131887234 to "string/telvanor_top_entry_dialog_title", // TelvaNorTopComposables
        2131887249 to "string/telvanor_top_recommended_conference_title", // CustomizeAreaDetailItem
    )

    /**
     * The test can fail in two ways. An id missing from the table throws
     * Resources.NotFoundException from the lookup, while an id that exists under another name
     * shows up as a differing value in the map comparison.
     */
    @Test
    fun everyNumberedIdNamesTheResourceItsCallSiteMeans() {
        // mapValues keeps each key and builds its value from the two lookups. For example, the
        // entry keyed 2131886605 becomes its type name, "/" and its entry name, which must read
        // string/common_ok to match.
        val resolved = expected.mapValues { (id, _) ->
            resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id)
        }
        // Map equality ignores order and compares every key and value, so the assertion passes
        // only when all entries match.
        assertEquals(expected, resolved)
    }

    /** The Telvanor booking dialogs' confirm button and the test premium form's optional badge read as such. */
    @Test
    fun theConfirmButtonAndTheOptionalBadgeReadRight() {
        // The text is pinned as well as the name: the id used as common_ok must read OK under the
        // test's configuration.
        assertEquals("OK", resources.getString(2131886605))
        // A resource that kept its name but changed its text would pass the name check and fail
        // here.
        assertEquals("任意", resources.getString(2131887011))
    }
}
