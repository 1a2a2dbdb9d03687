/*
 * Acts as one shared two-argument function object whose integer `function`, fixed at construction,
 * picks which of the branches 0 to 16, or the fallback, runs on each call. The captured `instance`
 * is cast to whatever that branch needs: a list, a fragment, an activity, a section, a collector
 * or a callback. `param1` and `param2` are the call's arguments; composable branches read `param1`
 * as the Composer and ignore `param2`. Most branches return Unit cast to V, while branch 15
 * returns an Int running count.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import announcementui.AnnouncementItem
import com.m3.app.android.R
import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.feature.common.ext.showMessageDialog
import com.m3.app.android.feature.fenvozo.top.ActionPointText
import com.m3.app.android.feature.lifestyle.detail.DailyMissionContract
import com.m3.app.android.feature.m3tv.top.TopFragment
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.melrelix.top.HeaderItem
import com.m3.app.android.feature.pharmacisttop.section.PickupItemsSection
import com.m3.app.android.feature.cytevan.top.topcategory.StatusIcon
import com.m3.app.android.feature.quiz.question.QuestionsActivity
import com.m3.app.android.feature.quiz.question.QuestionsViewModel
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupActivity
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel
import com.m3.app.android.feature.topcommon.section.NewsSection
import com.m3.app.feature.telvanor.top.TelvanorTopFragment
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopTracking
import io.ktor.client.engine.DATE_HEADERS
import io.ktor.http.HttpHeaders
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import newsmapper.mapToArticleCategory
import newsmodel.ArticleId
import newsmodel.NewsItem
import app.cytevan.CyteVanPointUpStatus
import theme.AppTheme
import app.tracking.keys.TrackingKey

/**
 * Neither field is checked at construction, so a `function` paired with the wrong `instance` type
 * only fails when invoked, as a ClassCastException from that branch's cast.
 */
class DailyMissionActionLambda<T, U, V>(
    @JvmField val function: Int,
    @JvmField val instance: Any,
) : (T, U) -> V {
    // The first argument is ignored.
    constructor(ignored: Int, function: Int, instance: Any) : this(function, instance)

    /**
     * The `when` has no type check of its own; each branch relies on the caller passing argument
     * types that match its own casts.
     */
    override fun invoke(param1: T, param2: U): V = when (function) {
        0 -> {
            // Branches 0, 1, 6, 8 and 16 share one shape: they call a composable with the captured
            // model and the Composer from `param1`, always passing 1 through updateChangedFlags.
            MilestoneStepList((instance as ArrayList<MilestoneStep>), param1 as Composer, updateChangedFlags(1)); Unit as V
        }

        1 -> {
            ActionPointText((instance as Point.ActionPoint), param1 as Composer, updateChangedFlags(1)); Unit as V
        }

        // Turns the article id and series type into a ClickSeriesArticle event and hands it to the
        // captured event callback, unwrapping the id to its `value` first.
        2 -> {
            (instance as (DailyMissionContract.Event.ClickSeriesArticle) -> Unit).invoke(
                DailyMissionContract.Event.ClickSeriesArticle(
                    (param1 as LifestyleArticleId).value,
                    (param2 as LifestyleSeriesType)
                )
            ); Unit as V
        }

        // Branches 3, 4, 5 and 12 each open a detail screen through the fragment's navigator,
        // always with LauncherId.SPR; branch 4 passes requireActivity while the others pass
        // requireContext.
        3 -> {
            (instance as TopFragment).webConferenceNavigator.openTelvanorDetail(
                instance.requireContext(),
                (param1 as TelvanorDetailParameter),
                (param2 as ProjectPerformanceParameter),
                LauncherId.SPR
            ); Unit as V
        }

        4 -> {
            (instance as ElvaRexTopFragment).elvaRexNavigator.openArticleDetail(
                instance.requireActivity(),
                (param1 as List<Nothing>),
                (param2 as Int),
                LauncherId.SPR
            ); Unit as V
        }

        5 -> {
            (instance as NewsTopFragment).newsNavigator.openArticleDetail(
                instance.requireContext(),
                (param1 as List<Nothing>),
                (param2 as Int),
                LauncherId.SPR
            ); Unit as V
        }

        6 -> {
            HeaderItem((instance as MelreLixListItem.SectionHeader), param1 as Composer, updateChangedFlags(1)); Unit as V
        }

        7 -> {
            (instance as PickupItemsSection).let {
                // The click is handled before the tap event is logged, so an exception from the
                // action creator means nothing is sent.
                it.pharmacistTopActionCreator.clickPickupItem(param1 as PharmacistTopPickupItem)
                // Tracking attributes come from the tapped item, and `position` is the index
                // passed as `param2`.
                it.topEopLogger.send(
                    service = EopService.Top,
                    action = EopAction.Tap,
                    trackingKey = TrackingKey.PharmacistTopPickup,
                    type = "cosmos_pharmacist",
                    customAttributeMap = mapOf(
                        ("item_id" to (param1 as PharmacistTopPickupItem).id),
                        ("item_type" to (param1 as PharmacistTopPickupItem).itemType),
                        ("title" to (param1 as PharmacistTopPickupItem).title),
                        ("position" to (param2 as Int))
                    ),
                )
            }; Unit as V
        }

        8 -> {
            StatusIcon((instance as CyteVanPointUpStatus), param1 as Composer, updateChangedFlags(1)); Unit as V
        }

        9 -> {
            (param1 as AppException).let { exception ->
                (instance as QuestionsActivity).apply {
                    // The error type is checked before the exception, so an EmptyDiseaseQuestions
                    // exception with type Answer or Explanation still gets the callbacks dialog
                    // rather than the message.
                    if (listOf(
                            QuestionsViewModel.Effect.Error.Type.Answer,
                            QuestionsViewModel.Effect.Error.Type.Explanation
                        ).contains(param2 as QuestionsViewModel.Effect.Error.Type)
                    ) {
                        showErrorDialogWithCallbacks(exception)
                    } else if (exception is AppException.Quiz.EmptyDiseaseQuestions) {
                        // Only reached for types other than Answer and Explanation.
                        showMessageDialog(
                            message = getString(R.string.api_error_empty_disease_questions),
                        )
                    } else {
                        showErrorDialog(exception)
                    }
                }
                Unit as V
            }
        }

        // Same rule as branch 9 but without the empty-disease-questions case, so any other type
        // gets the plain error dialog.
        10 -> {
            (param1 as AppException).let { exception ->
                (instance as UnionQuestionGroupActivity).apply {
                    if (listOf(
                            UnionQuestionGroupViewModel.Effect.Error.Type.Answer,
                            UnionQuestionGroupViewModel.Effect.Error.Type.Explanation
                        ).contains(param2 as UnionQuestionGroupViewModel.Effect.Error.Type)
                    ) {
                        showErrorDialogWithCallbacks(exception)
                    } else {
                        showErrorDialog(exception)
                    }
                }
                Unit as V
            }
        }

        11 -> {
            // Fails with ClassCastException if the section's logger is not a TopEopTracking.
            with((instance as NewsSection)) {
                (topEopLogger as TopEopTracking).viewNewsItem(
                    NewsItem(
                        articleId = ArticleId((param1 as NewsListItem).articleId),
                        articleCategory =
                        (param1 as NewsListItem).articleCategoryId.mapToArticleCategory(),
                        articleTitle = (param1 as NewsListItem).title,
                        type = (param1 as NewsListItem).articleType,
                    ),
                    index = (param2 as Int)
                )
            }; Unit as V
        }

        12 -> {
            (instance as TelvanorTopFragment).telvanorNavigator.openTelvanorDetail(
                instance.requireContext(),
                (param1 as TelvanorDetailParameter),
                (param2 as ProjectPerformanceParameter),
                LauncherId.SPR
            ); Unit as V
        }

        // Copies one header with its values into the captured `(name, value)` sink.
        13 -> {
            (param1 as String).let { key ->
                (param2 as List<String>).let { values ->
                    when (key) {
                        // Content-Length and Content-Type are skipped entirely.
                        HttpHeaders.ContentLength -> {
                        }

                        HttpHeaders.ContentType -> {
                        }

                        in DATE_HEADERS ->
                            values.forEach { value -> (instance as (String, String) -> Unit).invoke(key, value) }

                        else -> {
                            // Other headers are sent once with their values joined; for example
                            // Accept with ["a", "b"] becomes "a,b", and Cookie with ["x=1", "y=2"]
                            // becomes "x=1; y=2". Date headers are sent once per value instead,
                            // since an HTTP date itself contains a comma.
                            val separator = if (key == HttpHeaders.Cookie) "; " else ","
                            (instance as (String, String) -> Unit).invoke(key, values.joinToString(separator = separator))
                        }
                    }.let { Unit as V }
                }
            }
        }

        14 -> {
            (instance as io.ktor.util.m_2).c(param1 as String, param2 as List<String>)
            Unit as V
        }

        // Serves as a fold step over a coroutine context: `param1` is the running count and
        // `param2` the current element, which is compared with the element under the same key in
        // the collector's context.
        15 -> {
            (param2 as CoroutineContext.Element).let { element ->
                val key = element.key
                val collectElement = (instance as SafeCollector<*>).collectContext[key]
                // For the Job key the emitting job must lead back to the collecting job.
                if (key === Job) {
                    val previousChildJob = collectElement as Job?
                    // Walk up through scoped coroutines to the job that actually emits.
                    var newParentJob: Job? = null
                    var job = element as Job?
                    while (job != null) {
                        // Scoped coroutines are skipped while climbing the parent chain; the walk
                        // stops at the collector's own job or at the first job that is not a
                        // ScopeCoroutine.
                        if (job === previousChildJob || job !is ScopeCoroutine<*>) {
                            newParentJob = job
                            break
                        }
                        job = job.parentHandle?.parent
                    }
                    // If the collector had no Job, the check passes only when the chain runs out
                    // through scoped coroutines with no parent left, and the count is not
                    // increased.
                    if (newParentJob !== previousChildJob) {
                        error("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $newParentJob, expected child of $previousChildJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    (if (previousChildJob != null) (param1 as Int) + 1 else (param1 as Int)) as V
                } else {
                    (if (element !== collectElement) Int.MIN_VALUE else (param1 as Int) + 1) as V
                }
            }
        }

        16 -> {
            AnnouncementItem((instance as Announcement), param1 as Composer, updateChangedFlags(1)); Unit as V
        }

        else -> {
            // Catches every `function` value not listed above, negatives included, and passes 7
            // rather than 1 through updateChangedFlags.
            AppTheme((instance as ComposableLambdaImpl), param1 as Composer, updateChangedFlags(7)); Unit as V
        }
    }
}
