/*
 * Turns one stored callback, a kind code and a payload into a zero-argument function, so a single
 * class can stand in for many different click, selection and state handlers. When invoked, the
 * kind picks a branch. That branch casts the callback to the handler type it expects, or to an
 * activity or fragment. It then casts or unpacks the payload, sometimes wraps it in a view-model
 * event, and makes the call. Nothing is computed at construction. All casts and any reads of live
 * state happen on each invoke, so the kind and the runtime types of callback and payload must
 * agree or the call fails with a cast error.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.privoza.model.PrivoZaArticleId
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizPastOrder
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep1ViewModel
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailActivity
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModelImpl
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel
import com.m3.app.android.feature.pharmacisttop.section.CustomizeAreaItem
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.top.topcategory.TopCategoryViewModel
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel
import com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingFragment
import com.m3.app.android.feature.setting.diseasecategory.DiseaseCategorySettingViewModel
import diseasecategory.DiseaseCategory
import app.lifestyle.top.LifestyleLatestArticle
import news.PharmaDxNewsArticleIndexEntry
import mitaro.MitaRoArticleId
import pharmacisttop.PharmacistCommunityTopicId
import domain.pharmacisttop.model.PharmacistTopArticle
import pharmacisttop.PharmacistTopArticleId
import pharmacisttop.PharmacistTopMelreLixContentId
import pharmacisttop.PharmacistTopValvaRoJobPositionId
import app.cytevan.CyteVanPrizeCategory
import quiz.QuizDiseaseId
import app.quiz.result.QuizQuestionResult
import search.SearchResult
import search.SearchSuggestion
import series.SeriesListItem

/**
 * Captures a target and its payload, and runs the action selected by [kind] when invoked.
 */
class ActionInvoker(
    private val callback: Any?,
    private val kind: Int,
    private val payload: Any?,
) : () -> Any {
    /**
     * The function-type casts are unchecked because of erasure. They only verify that callback is
     * a one-argument function, so a handler expecting a different argument type fails later, when
     * it uses the value, rather than at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // Kinds 0 to 28 each have a branch, and every other value, including negative ones, falls
        // through to the fragment branch at the end. Most branches return whatever the handler
        // returns, which is Unit for the handler types declared here.
        return when (kind) {
            // A nullable cast lets a null payload pass straight to the handler; branches with
            // non-null casts throw instead when the payload is null.
            0 -> (callback as (prev: LifestyleLatestArticle?) -> Unit)(payload as LifestyleLatestArticle?)
            // The payload is a whole UI state and only its item is forwarded inside a share event;
            // this is the state object captured at construction, not any newer one.
            1 -> (callback as (event: LifestyleArticleViewModel.Event) -> Unit)(LifestyleArticleViewModel.Event.ClickShare((payload as LifestyleArticleViewModel.UiState).item))
            2 -> (callback as (e: AppException?) -> Unit)(payload as AppException?)
            3 -> (callback as (series: SeriesListItem.LifestyleSeries?) -> Unit)(payload as SeriesListItem.LifestyleSeries?)
            4 -> (callback as (event: ElvaRexArticleViewModel.Event) -> Unit)(ElvaRexArticleViewModel.Event.ClickShare((payload as ElvaRexArticleViewModel.UiState).article))
            // Only the entry's id reaches the handler, not the entry itself.
            5 -> (callback as (id: NewsArticleId) -> Unit)((payload as PharmaDxNewsArticleIndexEntry).id)
            6 -> (callback as (advertisement: OnePointDetailEnqueteBanner?) -> Unit)(payload as OnePointDetailEnqueteBanner?)
            7 -> {
                // The current route of the back stack selects the step that is shown
                val route = (payload as State<NavBackStackEntry?>).value?.destination?.route
                val onEvent = callback as (event: PremiumLpViewModel.Event) -> Unit
                // The State is read on each invoke, so the route is the one current at that
                // moment. For example, route "second" sends ShowStep(2), while a null entry, a
                // null route or any other route sends nothing.
                if (route == "first") {
                    onEvent(PremiumLpViewModel.Event.ShowStep(1))
                } else if (route == "second") {
                    onEvent(PremiumLpViewModel.Event.ShowStep(2))
                } else if (route == "third") {
                    onEvent(PremiumLpViewModel.Event.ShowStep(3))
                }
                // Unit is yielded explicitly so the when expression still has a value when no step
                // event is sent.
                Unit
            }
            8 -> (callback as (event: TestPremiumLpStep1ViewModel.Event) -> Unit)(TestPremiumLpStep1ViewModel.Event.SelectEmploymentType((payload as ValvaRoEmploymentType).id))
            9 -> (callback as (event: MelreLixTopViewModel.Event) -> Unit)(MelreLixTopViewModel.Event.ClickArticle((payload as MelreLixTopViewModel.UiState.Item.Article).article))
            10 -> (callback as (articleId: MitaRoArticleId?) -> Unit)(payload as MitaRoArticleId?)
            11 -> {
                // Here callback is the activity itself rather than a function, and payload must be
                // that screen's view model.
                val activity = callback as MitaRoDetailActivity
                // Unlike the other branches, the result is the constructed holder object, so
                // callers of invoke receive it instead of Unit.
                activity.DeepLinkCreatorHolder(activity, activity.deepLinkActionCreator, payload as MitaRoDetailViewModelImpl)
            }
            12 -> (callback as (event: MitaRoTopViewModel.Event) -> Unit)(MitaRoTopViewModel.Event.ClickArticle((payload as MitaRoTopViewModel.UiState.Item.Article).article))
            // Same callback type as kind 12, but the payload is a banner item and only its
            // customize area is sent.
            13 -> (callback as (event: MitaRoTopViewModel.Event) -> Unit)(MitaRoTopViewModel.Event.ClickCustomizeArea((payload as MitaRoTopViewModel.UiState.Item.Banner).customizeArea))
            14 -> (callback as (id: PharmacistTopArticleId?) -> Unit)(payload as PharmacistTopArticleId?)
            15 -> (callback as (id: PharmacistTopArticle?) -> Unit)(payload as PharmacistTopArticle?)
            16 -> (callback as (id: PharmacistTopMelreLixContentId?) -> Unit)(payload as PharmacistTopMelreLixContentId?)
            17 -> (callback as (id: PharmacistTopValvaRoJobPositionId?) -> Unit)(payload as PharmacistTopValvaRoJobPositionId?)
            18 -> (callback as (id: PharmacistCommunityTopicId?) -> Unit)(payload as PharmacistCommunityTopicId?)
            19 -> (callback as (customizeArea: CustomizeArea) -> Unit)((payload as CustomizeAreaItem).customizeArea)
            20 -> (callback as (id: PrivoZaArticleId?) -> Unit)(payload as PrivoZaArticleId?)
            21 -> {
                // The local name shadows the property and only narrows its type; null still passes
                // through.
                val payload = payload as CyteVanPrizeCategory?
                (callback as (category: CyteVanPrizeCategory?) -> Unit)(payload)
            }
            22 -> (callback as (choice: QuizAnswerChoiceId) -> Unit)((payload as QuizAnswerChoice).id)
            23 -> (callback as (result: QuestionResultsViewModel.Event) -> Unit)(QuestionResultsViewModel.Event.ClickQuestion((payload as QuizQuestionResult).id))
            24 -> (callback as (event: PastCategoryViewModel.Event) -> Unit)(PastCategoryViewModel.Event.ChangeOrder(payload as QuizPastOrder))
            // Only the disease id's inner value is put in the event.
            25 -> (callback as (event: TopCategoryViewModel.Event) -> Unit)(TopCategoryViewModel.Event.SelectDisease((payload as QuizDiseaseId).value))
            26 -> {
                // The list state is read when invoke runs, so the event carries the first visible
                // item's index and pixel offset at that moment, for example index 3 with offset
                // 40.
                val state = payload as LazyListState
                (callback as (event: UnionCategoryViewModel.Event) -> Unit)(
                    UnionCategoryViewModel.Event.SaveScrollPosition(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset),
                )
            }
            27 -> (callback as (suggestion: SearchSuggestion?) -> Unit)(payload as SearchSuggestion?)
            28 -> (callback as (result: SearchResult?) -> Unit)(payload as SearchResult?)
            else -> {
                // The fallback treats callback as the fragment and reaches its view model directly
                // instead of calling a passed-in handler.
                val viewModel: DiseaseCategorySettingViewModel = (callback as DiseaseCategorySettingFragment).viewModel
                // Only the category's id is passed on, and the branch then yields Unit.
                viewModel.actionCreator.selectCategory((payload as DiseaseCategory).categoryId)
                Unit
            }
        }
    }
}
