/*
 * Routes a parsed DeepLinkDestination to the screen it names, using the given FragmentActivity as
 * context. handle picks one branch per destination subtype. Most branches call one injected
 * navigator at once, a few start an activity from an Intent directly, and the Menu and Tab
 * destinations do nothing. Branches that need server data first (Chiken targets, telvanor entry,
 * unregistered Dorranex messages and most Quiz links) launch a coroutine in the activity's
 * lifecycleScope, call a repository, and navigate only if that call yields a usable result. No
 * state is kept between calls, so each handle call stands alone.
 */
package com.m3.app.android.feature.common

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import errorcallback.ErrorCallbackHolder
import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import com.m3.app.android.domain.chiken.ChikenRepository
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.dorranex.DorranexRepository
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.quiz.QuizRepository
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.telvanor.TelvanorRepository
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.contents.todoandloginbonus.TabItem
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.BraviRoNavigator
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.android.navigator.LoungeNavigator
import com.m3.app.android.navigator.DorranexNavigator
import com.m3.app.android.navigator.ValvaRoNavigatorImpl
import com.m3.app.android.navigator.IxnenixLinkNavigator
import com.m3.app.android.navigator.WebUrlNavigator
import com.m3.app.android.navigator.TelvanorDetailNavigator
import com.m3.app.shared.feature.eop.ChikenTracker
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * All collaborators come in through the constructor and each branch uses exactly one navigator
 * field. Several parameters share a type (four are ArticleNavigator and four are
 * ContentNavigator), so swapping two of them at the call site still compiles but sends links to
 * the wrong feature.
 */
internal class AppDeepLinkHandler(
    private val chikenNavigator: WebUrlNavigator,
    private val chikenRepository: ChikenRepository,
    private val braviRoNavigator: BraviRoNavigator,
    private val communityNavigator: CommunityNavigator,
    private val commonNavigator: DeepLinkNavigatorImpl,
    private val conferenceNavigator: ConferenceNavigator,
    private val ixnenixNavigator: IxnenixLinkNavigator,
    private val enqueteNavigator: EntryUrlNavigator,
    private val lifestyleNavigator: ArticleNavigator,
    private val loungeNavigator: LoungeNavigator,
    private val obrivioNavigator: ArticleNavigator,
    private val elraVelNavigator: ContentNavigator,
    private val elvaRexNavigator: ArticleNavigator,
    private val dorranexNavigator: DorranexNavigator,
    private val dorranexRepository: DorranexRepository,
    private val newsNavigator: ContentNavigator,
    private val onePointDetailNavigator: ContentNavigator,
    private val valvaRoNavigator: ValvaRoNavigatorImpl,
    private val mitaRoNavigator: ArticleNavigator,
    private val quizNavigator: ContentNavigator,
    private val quizRepository: QuizRepository,
    private val webConferenceNavigator: TelvanorDetailNavigator,
    private val telvanorRepository: TelvanorRepository,
    private val chikenEopLogger: ChikenTracker,
) {
    /**
     * Dispatches synchronously for plain navigation. For branches that launch in
     * activity.lifecycleScope, this method returns before navigation happens. That work runs on
     * the main dispatcher and is cancelled if the activity's lifecycle is destroyed first, so a
     * link handled just before the activity finishes may open nothing.
     */
    fun handle(activity: FragmentActivity, deepLink: DeepLinkDestination) {
        // Logs the whole destination through its string form before dispatch, so the log shows the
        // link even when a branch later drops it silently.
        AppLog.d("handle deep link $deepLink")
        when (deepLink) {
            is DeepLinkDestination.BraviRo.Detail -> {
                // Passes the id and launcher id from the link straight through, with no lookup.
                braviRoNavigator.openBraviRoDetail(
                    activity,
                    deepLink.id,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Community.CommentList -> {
                // Unlike the conference comment list below, the launcher id here is fixed to
                // LauncherId.DEFAULT rather than read from the link.
                communityNavigator.openCommentList(
                    activity,
                    deepLink.topicId.value,
                    deepLink.commentId,
                    LauncherId.DEFAULT,
                )
            }

            is DeepLinkDestination.Community.PostTopic -> {
                // Only the campaign id comes from the link; the second argument is passed as null.
                communityNavigator.openPostTopic(activity, null, deepLink.postCampaignId)
            }

            is DeepLinkDestination.Conference.CommentList -> {
                // Same shape as the community call above, but it forwards the link's own launcher
                // id.
                conferenceNavigator.openCommentList(
                    activity,
                    deepLink.topicId.value,
                    deepLink.commentId,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Conference.PostTopic -> {
                // This destination bypasses the navigators and starts PostTopicActivity with an
                // explicit Intent.
                activity.startActivity(
                    Intent(activity, com.m3.app.android.feature.conference.posttopic.PostTopicActivity::class.java).apply {
                        // The theme pickup id travels as an Intent extra under a literal string
                        // key, so the key here and the key the activity reads must stay identical.
                        putExtra("arg_theme_pickup_id", deepLink.themePickupId)
                    },
                )
            }

            is DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromId -> {
                // A direct conference id needs no lookup or entry, so the detail screen opens at
                // once with TelvanorDetailParameter.ConferenceId.
                webConferenceNavigator.openTelvanorDetail(
                    activity,
                    TelvanorDetailParameter.ConferenceId(deepLink.telvanorConferenceId),
                    deepLink.projectPerformanceParameter,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.CustomizeArea.CustomizeAreaSource.FromGpid -> {
                // Wrapping the navigation in a lambda lets the entry path and the direct path open
                // the same screen with the same GroupId arguments.
                val navigateToMovie = {
                    webConferenceNavigator.openTelvanorDetail(
                        activity,
                        TelvanorDetailParameter.GroupId(deepLink.cppGroupId),
                        deepLink.projectPerformanceParameter,
                        deepLink.launcherId,
                    )
                }

                // When doEntry is true, the screen opens only after the user has been entered.
                // When it is false, the lookup and entry are skipped entirely.
                if (deepLink.doEntry) {
                    @Suppress("TooGenericExceptionCaught")
                    activity.lifecycleScope.launch {
                        // Each repository result is unwrapped with getOrThrow, so a failure in
                        // either step jumps to the catch and navigateToMovie never runs. For
                        // example, if the detail lookup fails, no entry is made and no screen
                        // opens.
                        try {
                            // The group id from the link is resolved to a detail item first
                            // because entry needs the concrete conference id, which the link does
                            // not carry.
                            val telvanorDetailItem =
                                telvanorRepository.getDetailItem(
                                    deepLink.cppGroupId,
                                    deepLink.projectPerformanceParameter,
                                ).getOrThrow()

                            // Runs only after the lookup succeeded, and it must come before
                            // navigation so the screen opens for a user already entered.
                            telvanorRepository.entry(
                                conferenceId = telvanorDetailItem.id,
                                parameter = deepLink.projectPerformanceParameter,
                            ).getOrThrow()

                            // The screen is still opened by group id, not by the conference id
                            // fetched above.
                            navigateToMovie()
                        } catch (e: AppException) {
                            // Failures are only logged and the user sees no navigation.
                            AppLog.e(e)
                        }
                    }
                } else {
                    // No entry was requested, so this opens immediately and needs no coroutine.
                    navigateToMovie()
                }
            }

            is DeepLinkDestination.Chiken.ChikenTarget -> {
                // Resolving the detail URL needs a repository call, so the whole branch runs in
                // the activity's lifecycle scope.
                activity.lifecycleScope.launch {
                    // Enquete links are searched only in the Enquete category, and TeikeiKigyou
                    // links only in the InProgress category. Because the when is an expression
                    // inside a ChikenTarget branch, the compiler requires it to cover every
                    // ChikenTarget subtype.
                    val chickenCategoryId = when (deepLink) {
                        is DeepLinkDestination.Chiken.ChikenTarget.Enquete ->
                            ChikenCategoryId.Enquete

                        is DeepLinkDestination.Chiken.ChikenTarget.TeikeiKigyou ->
                            ChikenCategoryId.InProgress
                    }
                    // Both subtypes expose an id, but the when is needed because the smart cast
                    // differs per subtype.
                    val chickenId = when (deepLink) {
                        is DeepLinkDestination.Chiken.ChikenTarget.Enquete ->
                            deepLink.id

                        is DeepLinkDestination.Chiken.ChikenTarget.TeikeiKigyou ->
                            deepLink.id
                    }
                    // A failed fetch becomes an empty list via getOrNull().orEmpty(), so detail
                    // ends up null and the not-found path below runs instead of an error being
                    // thrown. Otherwise the categories are filtered to the chosen one, their items
                    // are flattened into one list, and the first item whose id equals chickenId is
                    // taken. For example, an Enquete link with id X matches only an Enquete item
                    // with id X, even if a TeikeiKigyou item shares that id.
                    val detail =
                        chikenRepository.fetchAllCategories().getOrNull().orEmpty()
                            .filter { it.id == chickenCategoryId }
                            .flatMap { it.items }
                            .find {
                                // Each list item subtype exposes its id separately, so every
                                // subtype needs its own comparison; this when must also cover all
                                // ChikenListItem subtypes.
                                when (it) {
                                    is ChikenListItem.Enquete -> it.id == chickenId
                                    is ChikenListItem.TeikeiKigyouClinicalResearch -> it.id == chickenId
                                    is ChikenListItem.TeikeiKigyouClinicalTrial -> it.id == chickenId
                                }
                            }

                    // The URL is null both when no item matched and when the matched item has no
                    // detailUrl.
                    val url = detail?.detailUrl
                    if (url == null) {
                        val message = "Can't get chiken item id: $chickenId."
                        // The record-log callback is optional; the safe call skips it when none is
                        // registered, while the debug log below always runs.
                        ErrorCallbackHolder.onRecordLog?.invoke(message)
                        AppLog.d(message)
                    } else {
                        // Opens the URL first; the view is tracked only on this success path, so a
                        // link that resolves to nothing is never counted.
                        chikenNavigator.openWebUrl(activity, url)
                        // Tracking converts the link's id value into the tracker's own id type per
                        // subtype.
                        when (deepLink) {
                            is DeepLinkDestination.Chiken.ChikenTarget.Enquete ->
                                chikenEopLogger.trackEnqueteView(EnqueteId2(deepLink.id.value))

                            is DeepLinkDestination.Chiken.ChikenTarget.TeikeiKigyou ->
                                chikenEopLogger.trackTeikeiView(TeikeiKigyouServiceId(deepLink.id.value))
                        }
                    }
                }
            }

            is DeepLinkDestination.Url2.Detail -> {
                // The link's URL is handed straight to the link navigator without checking.
                ixnenixNavigator.openLink(activity, deepLink.url)
            }

            is DeepLinkDestination.Lifestyle.Detail -> {
                // Opens a one-item article list at index 0, so the detail screen holds only the
                // linked article. The ElraVel, ElvaRex and MitaRo branches use the same
                // single-item pattern.
                lifestyleNavigator.openArticleDetail(
                    activity,
                    listOf(deepLink.id),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Lounge.Group -> {
                // The group screen takes the raw id value, while the topic screen below wraps the
                // id in LoungeTopicParameter.Id.
                loungeNavigator.openLoungeGroup(activity, deepLink.id.value)
            }

            is DeepLinkDestination.Lounge.Topic -> {
                // Opens the topic directly from its id.
                loungeNavigator.openLoungeTopic(activity, LoungeTopicParameter.Id(deepLink.id))
            }

            is DeepLinkDestination.ElraVel.Detail -> {
                // Same single-item list at index 0 as the lifestyle branch.
                elraVelNavigator.openArticleDetail(
                    activity,
                    listOf(deepLink.id),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.ElvaRex.Detail -> {
                // Same single-item list at index 0 as the lifestyle branch.
                elvaRexNavigator.openArticleDetail(
                    activity,
                    listOf(deepLink.id),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.ElvaRex.WriterDetail -> {
                // The writer detail uses the same single-entry list and index 0 as the article
                // detail.
                elvaRexNavigator.openWriterDetail(
                    activity,
                    listOf(deepLink.id),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Dorranex.EDetail -> {
                // The message and MR types are fixed to EDetail and MR, the link's mrId is used
                // directly, and the message is always marked unread. No category is passed, and
                // the list holds just this one message at index 0.
                dorranexNavigator.openDorranexMessageDetail(
                    context = activity,
                    parameters = listOf(
                        DorranexMessageDetailParameter(
                            messageType = DorranexMessageType.EDetail,
                            mrType = DorranexMrType.MR,
                            mrId = deepLink.mrId,
                            messageBodyId = deepLink.bodyId,
                            isAlreadyRead = false,
                        ),
                    ),
                    initialIndex = 0,
                    projectPerformanceParameter = deepLink.projectPerformanceParameter,
                    categoryId = null,
                    launcherId = deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Dorranex.VDetail -> {
                // The VDetail variant fixes the type to MYMR and reuses the link's clientId value
                // as the MR id by wrapping it in DorranexMrId.
                dorranexNavigator.openDorranexMessageDetail(
                    context = activity,
                    parameters = listOf(
                        DorranexMessageDetailParameter(
                            messageType = DorranexMessageType.VDetail,
                            mrType = DorranexMrType.MYMR,
                            mrId = DorranexMrId(deepLink.clientId.value),
                            messageBodyId = deepLink.bodyId,
                            isAlreadyRead = false,
                        ),
                    ),
                    initialIndex = 0,
                    projectPerformanceParameter = deepLink.projectPerformanceParameter,
                    categoryId = null,
                    launcherId = deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Dorranex.UnregisteredEDetail -> {
                // The MR must be registered before its message can be shown, so registration and
                // navigation run in order inside one coroutine.
                activity.lifecycleScope.launch {
                    // A failed registration yields null and ends the coroutine through
                    // return@launch, so nothing opens and nothing is logged here.
                    val dorranexMessageDetailModel =
                        dorranexRepository.registerMr(
                            mrId = deepLink.mrId.value,
                            bodyId = deepLink.registeredFrom,
                            parameter = deepLink.projectPerformanceParameter,
                        ).getOrNull() ?: return@launch

                    // Message type, MR type, MR id and body id come from the registration response
                    // rather than the link. Only the project parameter and launcher id are taken
                    // from the link.
                    dorranexNavigator.openDorranexMessageDetail(
                        context = activity,
                        parameters = listOf(
                            DorranexMessageDetailParameter(
                                messageType = dorranexMessageDetailModel.messageType,
                                mrType = dorranexMessageDetailModel.mrType,
                                mrId = dorranexMessageDetailModel.mrId,
                                messageBodyId = dorranexMessageDetailModel.messageBodyId,
                                isAlreadyRead = false,
                            ),
                        ),
                        initialIndex = 0,
                        projectPerformanceParameter = deepLink.projectPerformanceParameter,
                        categoryId = null,
                        launcherId = deepLink.launcherId,
                    )
                }
            }

            is DeepLinkDestination.Dorranex.UnregisteredVDetail -> {
                // Same pattern as the unregistered EDetail branch, but keyed by clientId through
                // registerMyMr; a failed fetch opens nothing.
                activity.lifecycleScope.launch {
                    // registerMyMr receives the clientId value as its mrId argument.
                    val dorranexMessageDetailModel =
                        dorranexRepository.registerMyMr(
                            mrId = deepLink.clientId.value,
                            bodyId = deepLink.registeredFrom,
                            parameter = deepLink.projectPerformanceParameter,
                        ).getOrNull() ?: return@launch

                    // Built the same way as the EDetail branch, from the response fields.
                    dorranexNavigator.openDorranexMessageDetail(
                        context = activity,
                        parameters = listOf(
                            DorranexMessageDetailParameter(
                                messageType = dorranexMessageDetailModel.messageType,
                                mrType = dorranexMessageDetailModel.mrType,
                                mrId = dorranexMessageDetailModel.mrId,
                                messageBodyId = dorranexMessageDetailModel.messageBodyId,
                                isAlreadyRead = false,
                            ),
                        ),
                        initialIndex = 0,
                        projectPerformanceParameter = deepLink.projectPerformanceParameter,
                        categoryId = null,
                        launcherId = deepLink.launcherId,
                    )
                }
            }

            is DeepLinkDestination.News.Detail -> {
                // Wraps the news id in a one-item parameter list with null as the second value and
                // opens it at index 0.
                newsNavigator.openArticleDetail(
                    activity,
                    listOf(NewsDetailParameter(deepLink.id, null)),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.ValvaRo.PremiumLp -> {
                // Both the input and campaign parameters are forwarded unchanged from the link.
                valvaRoNavigator.navigateToPremiumLp(
                    context = activity,
                    inputParameter = deepLink.inputParameter,
                    campaignParameter = deepLink.campaignParameter,
                )
            }

            is DeepLinkDestination.MitaRo.Detail -> {
                // Same single-item list at index 0 as the other article branches.
                mitaRoNavigator.openArticleDetail(
                    activity,
                    listOf(deepLink.id),
                    0,
                    deepLink.launcherId,
                )
            }

            is DeepLinkDestination.Menu.BrowsingHistory, is DeepLinkDestination.Menu.ServiceShortcut -> Unit

            is DeepLinkDestination.Quiz.DailyQuestions -> {
                // Which daily screen opens depends on the loaded review list, so it is loaded
                // before navigating.
                activity.lifecycleScope.launch {
                    // A failed load ends the coroutine without navigating.
                    val questionGroupReviewItemList =
                        quizRepository.loadUnionQuestionGroupReviews().getOrNull()
                            ?: return@launch

                    // An empty review list opens the daily results screen. For example, zero
                    // review items leads to openQuestionResults, while one or more leads to
                    // openQuestions.
                    if (questionGroupReviewItemList.isEmpty()) {
                        quizNavigator.openQuestionResults(
                            activity,
                            QuizResultParameter.Daily,
                        )
                    } else {
                        // Only the questions screen receives the link's launcher id.
                        quizNavigator.openQuestions(
                            activity,
                            QuizQuestionParameter.Daily,
                            deepLink.launcherId,
                        )
                    }
                }
            }

            is DeepLinkDestination.Quiz.Explanation -> {
                // The explanation screen needs the loaded score item, so the score is fetched by
                // question id first.
                activity.lifecycleScope.launch {
                    // A failed load ends the coroutine and no screen opens.
                    val detailItem = quizRepository.loadQuizScore(deepLink.questionId.value)
                        .getOrNull()
                        ?: return@launch
                    // Opens a one-item explanation list positioned at that item.
                    quizNavigator.openQuestionExplanations(
                        activity,
                        listOf(detailItem),
                        0,
                    )
                }
            }

            is DeepLinkDestination.Quiz.PastQuestion -> {
                // Past questions are opened from the loaded category data rather than from the raw
                // question id.
                activity.lifecycleScope.launch {
                    // The question id is used to load the category; on failure the coroutine ends
                    // without navigation.
                    val questionData = quizRepository
                        .loadQuizCategory(deepLink.questionId.value)
                        .getOrNull()
                        ?: return@launch
                    // The loaded category is wrapped in QuizQuestionParameter.Past before opening.
                    quizNavigator.openQuestions(
                        activity,
                        QuizQuestionParameter.Past(questionData),
                        deepLink.launcherId,
                    )
                }
            }

            is DeepLinkDestination.Quiz.UnionQuestionGroup -> {
                // Nothing is loaded first; the group id value and the link's launcher id are
                // passed straight to openUnionQuestionGroup from within the lifecycle scope.
                activity.lifecycleScope.launch {
                    quizNavigator.openUnionQuestionGroup(
                        activity,
                        deepLink.unionQuestionGroupId.value,
                        deepLink.launcherId,
                    )
                }
            }

            is DeepLinkDestination.Home.TodoList -> {
                // The three Home destinations open the same activity and differ only in the
                // initial tab passed to the shared intent helper.
                activity.startActivity(todoAndTorveNorIntent(activity, TabItem.Todo))
            }

            is DeepLinkDestination.Home.DailyMission -> {
                activity.startActivity(todoAndTorveNorIntent(activity, TabItem.DailyMission))
            }

            is DeepLinkDestination.Home.TorveNor -> {
                activity.startActivity(todoAndTorveNorIntent(activity, TabItem.TorveNor))
            }

            is DeepLinkDestination.Poll.Vote ->
                enqueteNavigator.openEntryUrl(activity, deepLink.uri)

            is DeepLinkDestination.Poll.Result ->
                enqueteNavigator.openEntryUrl(activity, deepLink.uri)

            is DeepLinkDestination.Uri2.Detail ->
                enqueteNavigator.openEntryUrl(activity, deepLink.uri)

            is DeepLinkDestination.Obrivio.Detail -> {
                // Builds a single detail parameter from the link's body id and service type and
                // opens it at position 0 with no initial category.
                obrivioNavigator.openObrivioMessageDetail(
                    context = activity,
                    detailParameterList = listOf(ObrivioDetailParameter(deepLink.bodyId, deepLink.serviceType)),
                    initialPosition = 0,
                    projectPerformanceParameter = deepLink.projectPerformanceParameter,
                    initialCategoryId = null,
                    launcherId = deepLink.launcherId,
                )
            }

            is DeepLinkDestination.OnePointDetail.Detail -> {
                // The link carries no read state, so the item is passed as not yet read.
                onePointDetailNavigator.openOnePointDetail(
                    context = activity,
                    parameters = listOf(
                        OnePointDetailDetailParameter(
                            eDetailId = deepLink.eDetailId,
                            alreadyRead = false,
                        ),
                    ),
                    initialIndex = 0,
                    projectPerformanceParameter = deepLink.projectPerformanceParameter,
                    launcherId = deepLink.launcherId,
                )
            }

            // The contents screen switches to the tab itself (ContentsStore).
            is DeepLinkDestination.Tab -> Unit

            is DeepLinkDestination.WebView ->
                commonNavigator.openUri(activity, deepLink.uri)
        }
    }

    /**
     * Centralizes intent creation for the three Home branches so each one only chooses the
     * starting tab.
     */
    private fun todoAndTorveNorIntent(activity: FragmentActivity, initialTabItem: TabItem): Intent =
        com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity.IntentFactory.newIntent(activity, initialTabItem)
}
