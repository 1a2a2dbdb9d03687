/*
 * Packs a callback, an integer kind and a target into one Function0 object, so that many screens
 * can hand a no-argument click lambda to UI code. Calling invoke dispatches on kind. Most branches
 * cast callback to a one-argument function and target to the expected model, then pass the target
 * itself, one of its fields, or an event built from it. A few branches change Compose state held
 * in target before calling a no-argument callback, and the last two numbered kinds also send a tap
 * log through EopLogger after the callback runs. The caller must pair each kind with matching
 * callback and target types, because a mismatch surfaces only as a ClassCastException when the
 * click fires.
 */
package com.m3.app.android.feature.elvarex.detail

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.descriptor.ElvaRexItem
import app.pharmacist.search.ValvaRoPreferredTime
import app.mitaro.MitaRoLatestArticle
import app.mitaro.MitaRoSeriesArticle
import app.quiz.result.QuizUnionQuestionGroupResult
import app.quiz.result.QuizUnionQuestionResult
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupReviewType
import com.m3.app.android.domain.search.model.SearchCondition
import todo.TodoAdditionalItem
import com.m3.app.android.domain.todo.model.TodoAdditionalItemStatus
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModel
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel
import com.m3.app.android.feature.pharmacisttop.section.CustomizeAreaItem
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel
import com.m3.app.feature.telvanor.top.TelvanorTopUiState
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.EopSlotA
import domain.pharmacisttop.model.PharmacistTopArticle
import pharmacisttop.PharmacistTopColumn
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import domain.pharmacisttop.model.PharmacistCommunityTopic

// Shared click handler; [kind] selects which action runs with [callback] and [target].
class ElvaRexDetailCallback(
    val callback: Any,
    val kind: Int,
    val target: Any,
) : Function0<Any?> {

    /**
     * Fixes kind to 22, the review toggle for a quiz group result, and gives typed parameters
     * instead of Any. Note the argument order: target comes first here, while the primary
     * constructor takes callback first.
     */
    constructor(
        target: QuizUnionQuestionGroupResult,
        callback: Function1<UnionQuestionGroupResultViewModel.UiEvent, Unit>,
    ) : this(callback, 22, target)

    /**
     * Casts run only at click time, so nothing is checked at construction. Each numbered kind
     * returns Unit, and only the fallback branch returns something else.
     */
    override fun invoke(): Any? {
        // Read once so that kinds 27 and 28 log with the same key; every other kind ignores it.
        val clickTrackingKey = TrackingKey.AppInfoKey
        when (kind) {
            // Kind 0 forwards the feature item unchanged.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (ElvaRexItem.Feature) -> Unit
                val item = target as ElvaRexItem.Feature
                cb.invoke(item)
            }

            // Kind 1 wraps the item held in the state into ClickWriterEvent, so the callback
            // receives an event rather than the state.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (ElvaRexArticleViewModel.Event) -> Unit
                val state = target as ElvaRexArticleViewModel.State
                cb.invoke(ElvaRexArticleViewModel.Event.ClickWriterEvent(state.item))
            }

            // Kind 2 bumps a counter and then notifies.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as () -> Unit
                val t = target as MutableIntState
                // The increment happens before the callback, so the callback already sees the new
                // value; for example, 40 becomes 60. Repeated clicks keep adding 20, with no upper
                // bound applied here.
                t.intValue += 20
                cb.invoke()
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (OnePointDetailEnqueteBanner) -> Unit
                val b = target as OnePointDetailEnqueteBanner
                cb.invoke(b)
            }

            // Kind 4 raises a boolean flag and then notifies.
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val t = target as MutableState<Boolean>
                // Set before the callback runs. This branch never resets the flag, so any reset to
                // false must happen elsewhere.
                t.value = true
                cb.invoke()
            }

            // Kind 5 selects a preferred time.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (TestPremiumLpStep2ViewModel.Event) -> Unit
                val p = target as ValvaRoPreferredTime
                // Only the id of the preferred time reaches the view model, not the whole object.
                cb.invoke(TestPremiumLpStep2ViewModel.Event.SelectPreferredTime(p.id))
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (ValvaRoTopViewModel.Event) -> Unit
                val position = target as ValvaRoJobPosition
                cb.invoke(ValvaRoTopViewModel.Event.ClickJobPosition(position))
            }

            // Kind 7 handles a feature row in a list.
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (MelreLixTopViewModel.Action) -> Unit
                val item = target as MelreLixTopViewModel.State.ListItem.FeatureListItem
                // Unwraps the list row to its inner item before building ClickFeatureAction.
                cb.invoke(MelreLixTopViewModel.Action.ClickFeatureAction(item.item))
            }

            // Kinds 8 and 9 forward the series or latest article unchanged.
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (MitaRoSeriesArticle) -> Unit
                val article = target as MitaRoSeriesArticle
                cb.invoke(article)
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (MitaRoLatestArticle) -> Unit
                val article = target as MitaRoLatestArticle
                cb.invoke(article)
            }

            // Kind 10 reports that a customize area appeared, not that it was clicked.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (MitaRoTopViewModel.Action) -> Unit
                val item = target as MitaRoTopViewModel.State.ListItem.CustomizeAreaItem
                // Passes the row's ca field rather than the row itself.
                cb.invoke(MitaRoTopViewModel.Action.AppearCustomizeArea(item.ca))
            }

            // Kind 11 passes the inner item of the ranking row as ClickListItem.
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (MitaRoTopViewModel.Action) -> Unit
                val item = target as MitaRoTopViewModel.State.ListItem.Ranking
                cb.invoke(MitaRoTopViewModel.Action.ClickListItem(item.item))
            }

            // Kinds 12 through 16 forward a pharmacist-top model unchanged. The callback's
            // parameter type must match the target's type exactly.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PharmacistTopColumn) -> Unit
                val column = target as PharmacistTopColumn
                cb.invoke(column)
            }

            13 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PharmacistTopArticle) -> Unit
                val article = target as PharmacistTopArticle
                cb.invoke(article)
            }

            14 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PharmacistTopMelreLixContent) -> Unit
                val content = target as PharmacistTopMelreLixContent
                cb.invoke(content)
            }

            15 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PharmacistTopValvaRoJobPosition) -> Unit
                val jobPosition = target as PharmacistTopValvaRoJobPosition
                cb.invoke(jobPosition)
            }

            16 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PharmacistCommunityTopic) -> Unit
                val topic = target as PharmacistCommunityTopic
                cb.invoke(topic)
            }

            17 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (CustomizeArea) -> Unit
                val it = target as CustomizeAreaItem
                // Kind 17 unwraps CustomizeAreaItem so that the callback receives the
                // CustomizeArea inside it.
                cb.invoke(it.customizeArea)
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PrivoZaArticle) -> Unit
                val article = target as PrivoZaArticle
                cb.invoke(article)
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (QuestionExplanationsViewModel.Event) -> Unit
                val it = target as QuizQuestionExplanationItem
                // Kind 19 sends only the explanation id in ClickLike. Whether a like is added or
                // removed depends on the view model.
                cb.invoke(QuestionExplanationsViewModel.Event.ClickLike(it.id))
            }

            // Kind 20 reads the scroll position at click time, not at construction.
            20 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (PastCategoryViewModel.Event) -> Unit
                val state = target as LazyListState
                // Sends the index of the first visible item and its pixel offset. For example, if
                // item 3 is scrolled 48 px past its top, this sends ScrollList(3, 48).
                cb.invoke(PastCategoryViewModel.Event.ScrollList(
                    state.firstVisibleItemIndex,
                    state.firstVisibleItemScrollOffset
                ))
            }

            21 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (UnionQuestionGroupResultViewModel.UiEvent) -> Unit
                val result = target as QuizUnionQuestionResult
                // Kind 21 passes the id of the nested question, not the result object.
                cb.invoke(UnionQuestionGroupResultViewModel.UiEvent.ClickResult(result.question.id))
            }

            // Kind 22 toggles the Easy review.
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (UnionQuestionGroupResultViewModel.UiEvent) -> Unit
                val state = target as QuizUnionQuestionGroupResult
                // If the current review is Easy, it sends CancelReview. Any other value sends
                // ClickReview(Easy). Repeated clicks therefore alternate between the two events,
                // provided the state is updated between clicks.
                if (state.userReview == QuizUnionQuestionGroupReviewType.Easy) {
                    cb.invoke(UnionQuestionGroupResultViewModel.UiEvent.CancelReview)
                } else {
                    cb.invoke(UnionQuestionGroupResultViewModel.UiEvent.ClickReview(
                        QuizUnionQuestionGroupReviewType.Easy
                    ))
                }
            }

            // Kind 23 forwards the search condition unchanged.
            23 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (SearchCondition) -> Unit
                val condition = target as SearchCondition
                cb.invoke(condition)
            }

            24 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (TodoAdditionalItemStatus) -> Unit
                val item = target as TodoAdditionalItem
                // Kind 24 passes only the item's status, not the item itself.
                cb.invoke(item.status)
            }

            // Kind 25 forwards the entry dialog state unchanged.
            25 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (TelvanorTopUiState.EntryDialogState) -> Unit
                val dialog = target as TelvanorTopUiState.EntryDialogState
                cb.invoke(dialog)
            }

            // Kind 26 forwards the campaign order unchanged.
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (CampaignOrder) -> Unit
                val order = target as CampaignOrder
                cb.invoke(order)
            }

            27 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as () -> Unit
                // The callback runs before the tap is logged, so it has already taken effect if
                // the logging call throws.
                cb.invoke()
                // Here target is the logging slot, not a model to forward.
                val logger = target as EopSlotA
                EopLogger.sendSimple(
                    logger = logger,
                    service = EopService.ApplicationInfo,
                    action = EopAction.Tap,
                    clickTrackingKey = clickTrackingKey,
                    label = "copyright"
                )
            }

            28 -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as (Uri) -> Unit
                // Kind 28 builds a fixed Uri on every click and hands it to the callback, then
                // logs the tap under the app_privacy_policy label.
                val uri = Uri.parse("https://corporate.example/application_privacy/")
                cb.invoke(uri)
                val logger = target as EopSlotA
                EopLogger.sendSimple(
                    logger = logger,
                    service = EopService.ApplicationInfo,
                    action = EopAction.Tap,
                    clickTrackingKey = clickTrackingKey,
                    label = "app_privacy_policy"
                )
            }

            else -> {
                // Any kind outside 0 to 28 lands here: callback is cast to Regex and target to
                // String.
                val regex = callback as Regex
                val input = target as String
                // This is the only branch that returns a value other than Unit; it returns
                // whatever b yields for the input.
                return regex.b(input)
            }
        }
        // Every numbered kind reaches this return, so callers of those kinds always get Unit.
        return Unit
    }
}
