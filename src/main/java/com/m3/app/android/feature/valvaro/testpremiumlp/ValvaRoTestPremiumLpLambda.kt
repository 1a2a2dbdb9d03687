/*
 * Serves as many unrelated screen callbacks through one single-argument function, picking its
 * behaviour by the integer `seen` and reading its two captured values f1 and f2 through casts
 * whose target types depend on the branch. The branches form three groups. Lifecycle branches
 * register a view model as a Lifecycle observer and return an object built from that same pair.
 * List branches append LazyListScope items in a fixed order from a UI state. Tap or action
 * branches navigate first and then send analytics events or add browsing history. Each call keeps
 * its state in local values, and each caller must pass the argument and captured types that the
 * chosen branch casts to.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import android.content.Context
import androidx.compose.animation.core.E_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.t_2
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import careerfirsteop.CareerFirstCategoryId
import careerfirsteop.CareerFirstContentId
import careerfirsteop.CareerFirstContentSourceId
import chikeneop.ChikenEnqueteEopId
import chikeneop.ChikenStudyEopId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryDetail
import com.m3.app.android.domain.chiken.model.ChikenItem
import com.m3.app.android.domain.braviro.model.BraviRoItem
import com.m3.app.android.domain.braviro.model.toBraviRoEopId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeAreaBanner
import com.m3.app.android.domain.customizearea.CustomizeAreaItem
import com.m3.app.android.domain.enquete.model.EnqueteItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticle
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.valrevex.model.ValreVexItem
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.feature.chiken.top.StringConcat
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.android.feature.common.ext.showAppException
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.discover.top.DiscoverTopLambda
import com.m3.app.android.feature.valvaro.premiumlp.ValvaRoPremiumLpLambda
import com.m3.app.android.feature.valvaro.top.ValvaRoTopItems
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$1`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$3`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$5`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$7`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$8`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$a`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$b`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$c`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$d`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$h`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$i`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$j`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$k`
import com.m3.app.android.feature.valvaro.top.`ValvaRoTopScreenKt$l`
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel
import com.m3.app.android.feature.melrelix.top.MelreLixTopItems
import com.m3.app.android.feature.melrelix.top.`MelreLixTopScreenKt$a`
import com.m3.app.android.feature.melrelix.top.`MelreLixTopScreenKt$b`
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel
import com.m3.app.android.feature.pharmacistcommunity.top.LifecycleObserverDisposer
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel
import com.m3.app.android.feature.pharmacisttop.section.PharmaLabSection
import com.m3.app.android.feature.pharmacisttop.section.MelreLixSection
import com.m3.app.android.feature.pharmacisttop.section.PharmacistCommunitySection
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopCustomizeAreaSection
import com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import com.m3.app.android.feature.cytevan.top.common.prizeListAsDefaultListLayout
import com.m3.app.android.feature.cytevan.top.common.prizeListPlaceholder
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeListCategoryItems
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeListCategoryKeyLambda
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$1`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$2`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$3`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$4`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$1`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$2`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$3`
import com.m3.app.android.feature.cytevan.top.prizelistcategory.`PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$4`
import com.m3.app.android.feature.quiz.question.`QuestionsScreenKt$d`
import com.m3.app.android.feature.quiz.question.QuestionsViewModel
import com.m3.app.android.feature.quiz.result.`QuestionResultsScreenKt$c`
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryLatestQuizContent
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryLinkContent
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryNotificationContent
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryRecommendedQuizContent
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel
import com.m3.app.android.feature.quiz.unionquestion.`UnionQuestionGroupScreenKt$d`
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel
import com.m3.app.android.feature.quiz.unionresult.`UnionQuestionGroupResultScreenKt$c`
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel
import com.m3.app.android.feature.setting.contact.ContactFragment
import com.m3.app.android.feature.todo.TodoViewModel
import com.m3.app.android.feature.topcommon.section.ChikenSection
import com.m3.app.android.feature.topcommon.section.BraviRoSection
import com.m3.app.android.feature.topcommon.section.CustomizeAreaBannerSection
import com.m3.app.android.feature.topcommon.section.EnqueteSection
import com.m3.app.android.feature.topcommon.section.LifestyleSection
import com.m3.app.android.feature.topcommon.section.ValreVexSection
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopActionCreator
import com.m3.app.shared.feature.eop.EopActionCreatorImpl
import communityeop.CommunityTopicEopId
import eopmapper.toBraviRoEopType
import eopparameter.EopParameter
import kotlin.collections.CollectionsKt
import kotlin.text.StringsKt
import lifestyleeop.LifestyleArticleEopId
import lifestyleeop.LifestyleCategoryEopId
import localmedicalcooperationeop.ValreVexEopId
import pharmacisttopmodel.PharmaLabArticle
import pharmacisttopmodel.MelreLixContent
import domain.pharmacisttop.model.PharmacistCommunityTopic
import pharmalabeop.PharmaLabArticleEopId
import prizelist.PrizeListCategoryState
import app.quiz.result.QuizQuestionItem
import unnamed.LifecycleObserverRemover

/**
 * Function1 whose behaviour is fixed at construction by `seen`; f1 and f2 hold the two captured
 * values that branch needs, and their meaning changes per branch (for example, f1 is a Lifecycle
 * in effect branches, a section in most tap branches, and a Context in branch 11 and the else
 * branch).
 */
class ValvaRoTestPremiumLpLambda(val f1: Any?, val seen: Int, val f2: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(x1: Any?): Any? {
        // Built on every call but read only by branches 8, 9 and 10, which pass it unchanged as
        // the parameter of their Tap event.
        val eopParameter = EopParameter.Empty
        // Values 0 to 28 each have their own branch. Any other value, including negatives, reaches
        // the else branch, which expects x1 to be a CustomizeAreaBanner. A cast that does not
        // match the branch throws ClassCastException before any side effect of that branch runs.
        when (seen) {
            0 -> {
                // The DisposableEffectScope receiver is only checked by the cast. The effect is
                // driven entirely by f1 and f2.
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as TestPremiumLpStep5ViewModel
                // Registration happens while the effect is being set up, so the view model starts
                // getting lifecycle callbacks before the returned object exists; the returned
                // object is built from the same lifecycle and view model.
                lifecycle.addObserver(viewModel)
                return `TestPremiumLpStep5ScreenKt$c`(lifecycle, viewModel)
            }
            1 -> {
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as ValvaRoTopViewModel
                lifecycle.addObserver(viewModel)
                // Same registration pattern as branch 0, but the returned object comes from E_2,
                // which is given the lifecycle, the viewModel and the constant 29.
                return E_2(lifecycle, 29, viewModel)
            }
            2 -> {
                // Builds the whole list for the ValvaRo top screen. Items appear in the order the
                // item and items calls run, so moving a call moves that block on screen.
                val scope = x1 as LazyListScope
                val state = f1 as ValvaRoTopViewModel.UiState
                scope.item(content = ComposableLambdaImpl(1586213397, `ValvaRoTopScreenKt$c`(state), true))
                // The same onAction callback is passed into every interactive item built below, so
                // all list events reach one handler.
                val onAction = f2 as Function1<Any?, Unit>
                scope.item(content = ComposableLambdaImpl(1123413708, `ValvaRoTopScreenKt$d`(state, onAction), true))
                scope.item(content = ValvaRoTopItems.headerSpacer)
                scope.item(content = ValvaRoTopItems.searchHistoryHeader)

                // The history block adds one row per entry with null keys, so rows are identified
                // by position only. An empty list adds no rows, but the header above is still
                // shown.
                val searchHistories = state.searchHistories
                val searchHistoryDefaultContentType =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$1`.INSTANCE
                val searchHistoryCount = searchHistories.size
                val searchHistoryContentType =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$3`(
                        searchHistoryDefaultContentType,
                        searchHistories,
                    )
                val searchHistoryContent =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$4`(
                        searchHistories,
                        onAction,
                    )
                // Count, content type lambda and content lambda all read the same searchHistories
                // list captured here. A later change to state does not affect this list pass.
                scope.items(searchHistoryCount, null, searchHistoryContentType, ComposableLambdaImpl(-632812321, searchHistoryContent, true))

                val customizeAreaDefaultContentType =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$5`.INSTANCE
                // Built the same way as the history block; an empty customizeAreas list adds no
                // rows.
                val customizeAreas = state.customizeAreas
                val customizeAreaCount = customizeAreas.size
                val customizeAreaContentType =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$7`(
                        customizeAreaDefaultContentType,
                        customizeAreas,
                    )
                val customizeAreaContent =
                    `ValvaRoTopScreenKt$ValvaRoList$lambda$22$lambda$21$lambda$20$$inlined$items$default$8`(
                        customizeAreas,
                        onAction,
                    )
                scope.items(customizeAreaCount, null, customizeAreaContentType, ComposableLambdaImpl(-632812321, customizeAreaContent, true))

                scope.item(content = ComposableLambdaImpl(-1226871217, `ValvaRoTopScreenKt$h`(state), true))
                // The condition item needs both latestSearchHistory and its searchCondition to be
                // non-null; if either is null the item is skipped.
                val latestSearchHistory = state.latestSearchHistory
                if (latestSearchHistory != null) {
                    val searchCondition = latestSearchHistory.searchCondition
                    if (searchCondition != null) {
                        scope.item(content = ComposableLambdaImpl(-1692750143, `ValvaRoTopScreenKt$i`(searchCondition), true))
                    }
                }
                // Only the count is taken here. The content lambda keeps the whole state and
                // receives each index, and there are no keys or content types. Example: 3
                // histories, 2 customize areas, a search condition, 5 job offers, no banner and
                // hasMoreJobOffers true gives 4 + 3 + 2 + 1 + 1 + 5 + 2 + 5 = 23 items in total.
                val jobOfferCount = state.jobOffers.size
                scope.items(
                    jobOfferCount,
                    itemContent = ComposableLambdaImpl(-1080791594, `ValvaRoTopScreenKt$j`(state, onAction), true),
                )
                if (state.banner != null) {
                    scope.item(content = ComposableLambdaImpl(1285165808, `ValvaRoTopScreenKt$k`(state, onAction), true))
                }
                // The divider and the following item are added together or not at all.
                if (state.hasMoreJobOffers) {
                    scope.item(content = ValvaRoTopItems.moreDivider)
                    scope.item(content = ComposableLambdaImpl(-1316395234, `ValvaRoTopScreenKt$l`(onAction), true))
                }
                // These five trailing items are added on every pass, whatever the state holds.
                scope.item(content = ValvaRoTopItems.linkSpacer)
                scope.item(content = ComposableLambdaImpl(69583697, `ValvaRoTopScreenKt$a`(onAction), true))
                scope.item(content = ValvaRoTopItems.bannerSpacer)
                scope.item(content = ComposableLambdaImpl(1366038611, `ValvaRoTopScreenKt$b`(onAction), true))
                scope.item(content = ValvaRoTopItems.bottomSpacer)
                return Unit
            }
            // Registers the MelreLix view model; the result is a LifecycleObserverRemover built
            // with the lifecycle, the constant 22 and the same view model.
            3 -> {
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as MelreLixTopViewModel
                lifecycle.addObserver(viewModel)
                return LifecycleObserverRemover(lifecycle, 22, viewModel)
            }
            4 -> {
                // Always adds one leading item, then exactly one of two cases: the shared empty
                // content when contents has no entries, or one row per entry.
                val scope = x1 as LazyListScope
                val state = f1 as MelreLixTopViewModel.UiState
                scope.item(content = ComposableLambdaImpl(344605019, `MelreLixTopScreenKt$a`(state), true))
                if (state.contents.isEmpty()) {
                    scope.item(content = MelreLixTopItems.emptyContent)
                } else {
                    val size = state.contents.size
                    // The row content captures the state and the callback taken from f2, and
                    // receives each row index from items.
                    val itemContent = `MelreLixTopScreenKt$b`(state, f2 as Function1<Any?, Unit>)
                    scope.items(size, itemContent = ComposableLambdaImpl(877155186, itemContent, true))
                }
                return Unit
            }
            5 -> {
                // Opens the article list screen with a list holding only this id, starting at
                // index 0, using the context of the ComposeView in f2.
                val id = x1 as MitaRoArticleId
                val navigator = (f1 as MitaRoDetailActivity).mitaRoNavigator
                val context = (f2 as ComposeView).context
                val articleIds = listOf(id)
                navigator.navigateToArticles(context, articleIds, 0, LauncherId.DEFAULT)
                return Unit
            }
            // Same pattern as branch 3, with MitaRoTopViewModel and the constant 24.
            6 -> {
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as MitaRoTopViewModel
                lifecycle.addObserver(viewModel)
                return LifecycleObserverRemover(lifecycle, 24, viewModel)
            }
            // Casts f2 before f1, unlike most effect branches; the casts have no side effects, so
            // the order does not change behaviour. The returned LifecycleObserverDisposer gets the
            // constant 0.
            7 -> {
                x1 as DisposableEffectScope
                val viewModel = f2 as PharmacistCommunityTopViewModel
                val lifecycle = f1 as Lifecycle
                lifecycle.addObserver(viewModel)
                return LifecycleObserverDisposer(lifecycle, 0, viewModel)
            }
            8 -> {
                // The article URL opens in WebActivity first. Only after that is the Tap event
                // sent for EopService.Top, so if startActivity throws, no event is logged.
                val article = x1 as PharmaLabArticle
                val section = f1 as PharmaLabSection
                val navigator = section.navigator
                val url = article.url
                val context = f2 as Context
                context.startActivity(WebActivity.createIntent(context, url))
                val articleIdValue = article.id
                val articleId = PharmaLabArticleEopId(articleIdValue)
                val logger = section.eopLogger
                // The event label comes from StringConcat.concatWithInt, given the raw article id
                // and the prefix string. PharmaLabArticleEopId is built, but only the raw id goes
                // into the label.
                EopActionCreator.sendEvent(
                    logger,
                    EopService.Top,
                    EopAction.Tap,
                    eopParameter,
                    StringConcat.concatWithInt(articleIdValue, "ph-lab_article_"),
                )
                return Unit
            }
            9 -> {
                // Same flow as branch 8: open the content URL in WebActivity, then send a Top Tap
                // event.
                val content = x1 as MelreLixContent
                val section = f1 as MelreLixSection
                val navigator = section.navigator
                val url = content.url
                val context = f2 as Context
                context.startActivity(WebActivity.createIntent(context, url))
                val categoryId = CareerFirstCategoryId.Default
                val contentIdValue = content.contentId
                val contentId = CareerFirstContentId(contentIdValue)
                val contentSourceIdValue = content.contentSourceId
                val contentSourceId = CareerFirstContentSourceId(contentSourceIdValue)
                val logger = section.eopLogger
                // The label is built by t_2.n from a fixed prefix, the content source id, a
                // separator and the result of StringsKt.M applied to the content id text; both ids
                // feed the label.
                EopActionCreator.sendEvent(
                    logger,
                    EopService.Top,
                    EopAction.Tap,
                    eopParameter,
                    t_2.n("pcareer1st_0_title_", contentSourceIdValue, "_", StringsKt.M(6, contentIdValue.toString())),
                )
                return Unit
            }
            10 -> {
                // Opens the topic URL, sends a Top Tap event, then records the visit in browsing
                // history, in that order. A failure in an earlier step stops the later steps.
                val topic = x1 as PharmacistCommunityTopic
                val section = f1 as PharmacistCommunitySection
                val navigator = section.navigator
                val url = topic.url
                val context = f2 as Context
                context.startActivity(WebActivity.createIntent(context, url))
                val topicIdValue = topic.id
                val topicId = CommunityTopicEopId(topicIdValue)
                val logger = section.eopLogger
                // The label joins a fixed prefix with the result of StringsKt.M applied to the
                // topic id text.
                EopActionCreator.sendEvent(
                    logger,
                    EopService.Top,
                    EopAction.Tap,
                    eopParameter,
                    StringConcat.concat("pcommunity_title_", StringsKt.M(7, topicIdValue.toString())),
                )
                // The history entry stores the topic URL under the topic's categoryId, through the
                // section's browsingHistoryActionCreator.
                val detail = BrowsingHistoryDetail.PharmacistCommunityDetail(topic.url)
                section.browsingHistoryActionCreator.addHistory(topic.categoryId, detail)
                return Unit
            }
            11 -> {
                // Here f1 is the Context and f2 the section, the reverse of the other section tap
                // branches.
                val item = x1 as CustomizeAreaItem
                // If no Activity can be found from the context, the branch returns early. Nothing
                // is navigated or logged.
                val activity = (f1 as Context).findActivity() ?: return Unit
                (f2 as PharmacistTopCustomizeAreaSection).run {
                    // Navigation runs first, then the navigation log, then the tap analytics. All
                    // three use the section taken from f2.
                    customizeAreaNavigator.navigate(activity, item)
                    customizeAreaLogger.logNavigation(item)
                    analyticsActionCreator.logCustomizeAreaTap()
                }
                return Unit
            }
            // Same effect pattern, with PrivoZaTopViewModel and the constant 27; f2 is cast before
            // f1.
            12 -> {
                x1 as DisposableEffectScope
                val viewModel = f2 as PrivoZaTopViewModel
                val lifecycle = f1 as Lifecycle
                lifecycle.addObserver(viewModel)
                return LifecycleObserverRemover(lifecycle, 27, viewModel)
            }
            // Same effect pattern, with CyteVanTopViewModel and the constant 28.
            13 -> {
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as CyteVanTopViewModel
                lifecycle.addObserver(viewModel)
                return LifecycleObserverRemover(lifecycle, 28, viewModel)
            }
            14 -> {
                // Builds four prize sections in a fixed order, then a bottom spacer. Each section
                // reads one nullable list. Null means a header and a placeholder are shown. An
                // empty list means no header, and the layout gets an empty list. A non-empty list
                // means a header and the real content.
                val scope = x1 as LazyListScope
                val state = f1 as PrizeListCategoryState

                val recommendedPrizes = state.recommendedPrizes
                // The header shows when the list is null as well as when it has entries; only an
                // empty, non-null list hides it.
                if (recommendedPrizes == null || recommendedPrizes.isNotEmpty()) {
                    scope.item("recommendedPrizesHeader", content = PrizeListCategoryItems.recommendedPrizesHeader)
                }
                val onAction = f2 as Function1<Any?, Unit>
                // The key lambda and item callback are set per section by their numbers (8 and 16
                // here). Both item callbacks forward to the same onAction.
                if (recommendedPrizes != null) {
                    scope.prizeListAsDefaultListLayout(
                        recommendedPrizes,
                        ValvaRoTestPremiumLpKeyLambda(8),
                        ValvaRoPremiumLpLambda(16, onAction),
                    )
                } else {
                    // The placeholder key string differs from every other key in this list.
                    // Compose requires item keys in one lazy list to be unique.
                    scope.prizeListPlaceholder("recommendedPrizes:placeholder")
                }

                // Same three-way rule as recommendedPrizes, with key lambda 6 and callback 15.
                val recentlyExchangedPrizes = state.recentlyExchangedPrizes
                if (recentlyExchangedPrizes == null || recentlyExchangedPrizes.isNotEmpty()) {
                    scope.item("recentlyExchangedPrizesHeader", content = PrizeListCategoryItems.recentlyExchangedPrizesHeader)
                }
                if (recentlyExchangedPrizes != null) {
                    scope.prizeListAsDefaultListLayout(
                        recentlyExchangedPrizes,
                        ValvaRoTestPremiumLpKeyLambda(6),
                        ValvaRoPremiumLpLambda(15, onAction),
                    )
                } else {
                    scope.prizeListPlaceholder("recentlyExchangedPrizes:placeholder")
                }

                // Uses the same header rule. Instead of the shared layout helper, the rows are
                // built here with items, using per-index key and content-type lambdas.
                val prizeCategoryGroups = state.prizeCategoryGroups
                if (prizeCategoryGroups == null || prizeCategoryGroups.isNotEmpty()) {
                    scope.item("prizeCategoryGroupsHeader", content = PrizeListCategoryItems.prizeCategoryGroupsHeader)
                }
                if (prizeCategoryGroups != null) {
                    val key = ValvaRoTestPremiumLpKeyLambda(9)
                    val defaultContentType =
                        `PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$1`.INSTANCE
                    val count = prizeCategoryGroups.size
                    val keyByIndex =
                        `PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$2`(key, prizeCategoryGroups)
                    val contentTypeByIndex =
                        `PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$3`(defaultContentType, prizeCategoryGroups)
                    val itemContent =
                        `PrizeListCategoryKt$prizeCategoryGroupsSection$lambda$16$$inlined$items$default$4`(prizeCategoryGroups, onAction)
                    // The key, content type and content lambdas all capture prizeCategoryGroups,
                    // so a given index resolves to the same group in all three. Example: 3 groups
                    // add 3 rows after the header.
                    scope.items(count, keyByIndex, contentTypeByIndex, ComposableLambdaImpl(-632812321, itemContent, true))
                } else {
                    // While the groups are still null, 5 placeholder rows are shown, keyed by
                    // PrizeListCategoryKeyLambda(0).
                    scope.items(
                        5,
                        PrizeListCategoryKeyLambda(0),
                        itemContent = PrizeListCategoryItems.prizeCategoryGroupPlaceholder,
                    )
                }

                // Same header rule. The row count comes from `rows`, which CollectionsKt.z builds
                // from specialFeatures and 2, not from specialFeatures itself.
                val specialFeatures = state.specialFeatures
                if (specialFeatures == null || specialFeatures.isNotEmpty()) {
                    scope.item("specialFeaturesHeader", content = PrizeListCategoryItems.specialFeaturesHeader)
                }
                if (specialFeatures != null) {
                    val rows = CollectionsKt.z(specialFeatures, 2)
                    val key = ValvaRoTestPremiumLpKeyLambda(7)
                    val defaultContentType =
                        `PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$1`.INSTANCE
                    val count = rows.size
                    // Key, content type and content lambdas all capture `rows`, so indices stay
                    // consistent with the count above.
                    val keyByIndex =
                        `PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$2`(key, rows)
                    val contentTypeByIndex =
                        `PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$3`(defaultContentType, rows)
                    val itemContent =
                        `PrizeListCategoryKt$specialFeaturesSection$lambda$25$$inlined$items$default$4`(rows, onAction)
                    scope.items(count, keyByIndex, contentTypeByIndex, ComposableLambdaImpl(-632812321, itemContent, true))
                } else {
                    // While specialFeatures is still null, 4 placeholder rows are shown, keyed by
                    // DiscoverTopLambda(29).
                    scope.items(
                        4,
                        DiscoverTopLambda(29),
                        itemContent = PrizeListCategoryItems.specialFeaturePlaceholder,
                    )
                }

                // Added on every pass, after all four sections, whatever their state.
                scope.item("bottomSpacer", content = PrizeListCategoryItems.bottomSpacer)
                return Unit
            }
            15 -> {
                // Effect pattern for QuestionsViewModel; the result comes from
                // QuestionsScreenKt$d, built from the same lifecycle and view model.
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as QuestionsViewModel
                lifecycle.addObserver(viewModel)
                return `QuestionsScreenKt$d`(lifecycle, viewModel)
            }
            16 -> {
                // Builds a SelectChoice action from the question id of the QuizQuestionItem in f2
                // and the choice value. It then hands the action to the callback in f1, which gets
                // the action object and not the raw choice.
                val choiceId = x1 as QuizAnswerChoiceId
                val action = QuestionsViewModel.Action.SelectChoice((f2 as QuizQuestionItem).question.id, choiceId.value)
                (f1 as Function1<Any?, Any?>).invoke(action)
                return Unit
            }
            17 -> {
                // Effect pattern for QuestionResultsViewModel, returning
                // QuestionResultsScreenKt$c.
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as QuestionResultsViewModel
                lifecycle.addObserver(viewModel)
                return `QuestionResultsScreenKt$c`(lifecycle, viewModel)
            }
            18 -> {
                // Adds up to four keyed items, in the order latestQuiz, recommended, notification,
                // link. Each one is included on its own condition.
                val scope = x1 as LazyListScope
                val state = f1 as TopCategoryViewModel.UiState
                val latestQuiz = state.latestQuiz
                val empty = latestQuiz.isEmpty()
                val onAction = f2 as Function1<Any?, Unit>
                // The latest quiz item is only added when latestQuiz has entries; the recommended
                // item follows the same rule.
                if (!empty) {
                    val content = TopCategoryLatestQuizContent(latestQuiz, onAction)
                    scope.item("latestQuiz", content = ComposableLambdaImpl(2004135381, content, true))
                }
                val recommendQuiz = state.recommendQuiz
                if (recommendQuiz.isNotEmpty()) {
                    val content = TopCategoryRecommendedQuizContent(recommendQuiz, onAction)
                    scope.item("recommended", content = ComposableLambdaImpl(1942721762, content, true))
                }
                val notification = state.notification
                val notificationMessage = notification?.message
                val notificationLinkText = notification?.linkText
                val customizeArea = state.customizeArea
                // The notification item shows when any one of the message, customizeArea or
                // linkText is non-null. Example: notification null but customizeArea set still
                // adds this item, with a null message and link text.
                if (notificationMessage != null || customizeArea != null || notificationLinkText != null) {
                    val content = TopCategoryNotificationContent(notificationMessage, customizeArea, notificationLinkText, onAction)
                    scope.item("notification", content = ComposableLambdaImpl(140625417, content, true))
                }
                // The link item depends only on notification being non-null, even if its link
                // fields are empty.
                if (notification != null) {
                    val content = TopCategoryLinkContent(notification.linkLabel, onAction, notification.linkUrl)
                    scope.item("link", content = ComposableLambdaImpl(2033434453, content, true))
                }
                return Unit
            }
            19 -> {
                // Effect pattern for UnionQuestionGroupViewModel, returning
                // UnionQuestionGroupScreenKt$d.
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as UnionQuestionGroupViewModel
                lifecycle.addObserver(viewModel)
                return `UnionQuestionGroupScreenKt$d`(lifecycle, viewModel)
            }
            20 -> {
                // Effect pattern for UnionQuestionGroupResultViewModel, returning
                // UnionQuestionGroupResultScreenKt$c.
                x1 as DisposableEffectScope
                val lifecycle = f1 as Lifecycle
                val viewModel = f2 as UnionQuestionGroupResultViewModel
                lifecycle.addObserver(viewModel)
                return `UnionQuestionGroupResultScreenKt$c`(lifecycle, viewModel)
            }
            21 -> {
                // Keyboard action handler: it runs the callback in f1 first, then clears focus
                // through the FocusManager in f2 with force set to false.
                x1 as KeyboardActionScope
                (f1 as Function0<*>).invoke()
                (f2 as FocusManager).clearFocus(false)
                return Unit
            }
            22 -> {
                // Shows the AppException using the ContactFragment in f1, attached to the
                // ComposeView in f2, with null as the third argument.
                val error = x1 as AppException
                val view = f2 as ComposeView
                (f1 as ContactFragment).showAppException(view, error, null)
                return Unit
            }
            23 -> {
                x1 as DisposableEffectScope
                val viewModel = f2 as TodoViewModel
                val lifecycle = f1 as Lifecycle
                lifecycle.addObserver(viewModel)
                return LifecycleObserverDisposer(lifecycle, 6, viewModel)
            }
            24 -> {
                // Opens the item's uri first, then logs and records history according to the
                // item's subtype. Each subtype logs through EopActionCreatorImpl, so the section's
                // analyticsActionCreator must be that class.
                val item = x1 as ChikenItem
                val section = f1 as ChikenSection
                val navigator = section.navigator
                val uri = item.uri
                navigator.open(f2 as Context, uri)
                val isEnquete = item is ChikenItem.Enquete
                val browsingHistoryActionCreator = section.browsingHistoryActionCreator
                val analyticsActionCreator = section.analyticsActionCreator
                // Enquete items use the enquete tap event; both clinical research and clinical
                // trial items use the study tap event. All three record a ChikenDetail with the
                // item URL under its categoryId.
                if (isEnquete) {
                    val enquete = item as ChikenItem.Enquete
                    (analyticsActionCreator as EopActionCreatorImpl).logChikenEnqueteTap(ChikenEnqueteEopId(enquete.id))
                    val detail = BrowsingHistoryDetail.ChikenDetail(enquete.url)
                    browsingHistoryActionCreator.addHistory(enquete.categoryId, detail)
                } else if (item is ChikenItem.TeikeiKigyouClinicalResearch) {
                    (analyticsActionCreator as EopActionCreatorImpl).logChikenStudyTap(ChikenStudyEopId(item.id))
                    val detail = BrowsingHistoryDetail.ChikenDetail(item.url)
                    browsingHistoryActionCreator.addHistory(item.categoryId, detail)
                } else {
                    // Any other ChikenItem subtype throws NoWhenBranchMatchedException. Navigation
                    // has already happened by then, so no logging or history follows.
                    if (item !is ChikenItem.TeikeiKigyouClinicalTrial) {
                        throw NoWhenBranchMatchedException()
                    }
                    (analyticsActionCreator as EopActionCreatorImpl).logChikenStudyTap(ChikenStudyEopId(item.id))
                    val detail = BrowsingHistoryDetail.ChikenDetail(item.url)
                    browsingHistoryActionCreator.addHistory(item.categoryId, detail)
                }
                return Unit
            }
            25 -> {
                // Opens the detail screen by item id with the DEFAULT launcher, then logs the tap
                // with the id and type mapped to their EOP forms.
                val item = x1 as BraviRoItem
                val section = f1 as BraviRoSection
                val navigator = section.navigator
                val itemId = item.id
                val launcherId = LauncherId.DEFAULT
                navigator.openDetail(f2 as Context, itemId, launcherId)
                val eopItemId = toBraviRoEopId(item.id)
                val eopType = toBraviRoEopType(item.type)
                (section.analyticsActionCreator as EopActionCreatorImpl).logBraviRoTap(eopItemId, eopType)
                return Unit
            }
            26 -> {
                // The navigator gets the URL as a string, while the history entry keeps the
                // original url value.
                val enquete = x1 as EnqueteItem.Enquete
                val section = f1 as EnqueteSection
                val navigator = section.navigator
                val url = enquete.url.toString()
                navigator.open(f2 as Context, url)
                (section.analyticsActionCreator as EopActionCreatorImpl).logEnqueteTap()
                val detail = BrowsingHistoryDetail.EnqueteDetail(enquete.url)
                section.browsingHistoryActionCreator.addHistory(enquete.categoryId, detail)
                return Unit
            }
            27 -> {
                // Opens the article list with this single article at index 0, then logs the tap
                // with the article id.
                val article = x1 as LifestyleArticle
                val section = f1 as LifestyleSection
                val navigator = section.navigator
                val articleId = article.id
                val articleIds = listOf(LifestyleArticleId(articleId))
                val launcherId = LauncherId.DEFAULT
                navigator.navigateToArticles(f2 as Context, articleIds, 0, launcherId)
                val articleEopId = LifestyleArticleEopId(article.id)
                val categoryId = article.categoryId
                // The category id in the log stays null when the article has no categoryId; the
                // tap is logged either way.
                var categoryEopId: LifestyleCategoryEopId? = null
                if (categoryId != null) {
                    categoryEopId = LifestyleCategoryEopId(categoryId.value)
                }
                (section.analyticsActionCreator as EopActionCreatorImpl).logLifestyleArticleTap(articleEopId, categoryEopId)
                return Unit
            }
            28 -> {
                // Opens the URL in WebActivity, logs the tap with ValreVexEopId, then records
                // history holding both URL and title under the item's categoryId.
                val item = x1 as ValreVexItem
                val section = f1 as ValreVexSection
                val navigator = section.navigator
                val url = item.url
                val context = f2 as Context
                context.startActivity(WebActivity.createIntent(context, url))
                val eopId = ValreVexEopId(item.id)
                (section.analyticsActionCreator as EopActionCreatorImpl).logValreVexTap(eopId)
                val detail = BrowsingHistoryDetail.ValreVexDetail(item.url, item.title)
                section.browsingHistoryActionCreator.addHistory(item.categoryId, detail)
                return Unit
            }
            else -> {
                // Works like branch 11, with f1 as the Context and f2 as the section, and also
                // returns early when no Activity is found. Here the tap analytics is called
                // through an EopActionCreatorImpl cast.
                val banner = x1 as CustomizeAreaBanner
                val activity = (f1 as Context).findActivity() ?: return Unit
                (f2 as CustomizeAreaBannerSection).run {
                    customizeAreaNavigator.navigate(activity, banner)
                    customizeAreaLogger.logNavigation(banner)
                    (analyticsActionCreator as EopActionCreatorImpl).logCustomizeAreaTap()
                }
                return Unit
            }
        }
    }
}
