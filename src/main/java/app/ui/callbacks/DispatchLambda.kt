/*
 * Runs one of many small callbacks through a single Function0, choosing the branch by caseId and
 * casting target to the type that branch expects. If target has a different type, the cast throws
 * ClassCastException. Some branches return a value, such as a required intent argument, a view, a
 * binding or a decode result. Others act on the target and return Unit. Any caseId outside 0 to 28
 * falls to the last branch, which treats target as an M2PlusTopFragment.
 */
package app.ui.callbacks

import A3.p_2
import Da.m_2
import P2.s_2
import android.graphics.Bitmap
import android.graphics.Movie
import android.graphics.Picture
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListState
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.RealImageLoader
import coil3.gif.PixelOpacity
import com.google.android.gms.common.api.Status
import com.google.android.play.core.review.ReviewException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.android.feature.campaign.filter.CampaignFilterActivity
import com.m3.app.android.feature.chiken.top.ChikenTopViewModel
import com.m3.app.android.feature.braviro.top.BraviRoTopFragment
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutActivity
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutViewModel
import com.m3.app.android.feature.common.view.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.feature.community.report.ReportInappropriatePostActivity
import com.m3.app.android.feature.conference.report.ReportComplaintActivity
import com.m3.app.android.feature.conference.search.SearchActivity
import com.m3.app.android.feature.contents.ContentsFragment
import com.m3.app.android.feature.contents.TabsView
import com.m3.app.android.feature.contents.modal.ModalDialogActivity
import com.m3.app.android.feature.contents.todoandloginbonus.TodoAndTorveNorActivity
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopFragment
import com.m3.app.android.feature.alrabex.section.CareerSection
import com.m3.app.android.feature.alrabex.section.JasmineSection
import com.m3.app.android.feature.login.LoginFragment
import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity
import com.m3.app.android.feature.m2plus.top.M2PlusTopFragment
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import databinding.TabsViewBinding
import eoptarget.EopTarget
import logging.AppLogger
import paging.PagingCallback
import review.ReviewFlowCompleteListener
import scroll.LoadMoreScrollListener
import java.util.Locale
import kotlin.jvm.functions.Function0

/**
 * caseId and target are fixed when the object is built, so each invoke reruns the same branch on
 * the same object. For case 3 a second call therefore sees the list already cleared by the first.
 */
class DispatchLambda(val caseId: Int, val target: Any?) : Function0<Any?> {

    /**
     * Every branch casts target without a check, so the caller must pair each caseId with the
     * matching target type.
     */
    override fun invoke(): Any? = when (caseId) {
        // Throws IllegalArgumentException when the intent has no extras or no Uri under
        // "key_arg_url".
        0 -> requireNotNull((target as VideoActivity).intent.extras?.getParcelable<Uri>("key_arg_url"))
        1 -> {
            // target may be null here, and the message then shows "null".
            AppLogger.d("Failed to load image: ${target as Uri?}")
            Unit
        }
        // Only the first element is used; an empty list throws IndexOutOfBoundsException.
        2 -> ((target as List<*>)[0] as m_2).i()
        3 -> {
            val registry = target as coil3.c_2
            // Flattens what each entry in d returns into one list, then empties d so the entries
            // run only once. For example, entries returning [a] and [b, c] give [a, b, c], and a
            // later call gives an empty list.
            registry.d.flatMapTo(ArrayList()) { it.invoke() }.also { registry.d = emptyList() }
        }
        4 -> mapOf(target as Pair<*, *>)
        5 -> {
            val decoder = target as coil3.gif.c_2
            val source = A1.b_2.a(decoder.a, true)
            // use closes the source even when decoding throws.
            val movie: Movie? = source.use { Movie.decodeStream(it.I0().O0()) }
            // A null movie or a width or height of zero or less ends the decode with
            // IllegalStateException.
            if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
                throw IllegalStateException("Failed to decode GIF.")
            }
            val options = decoder.b
            // RGB_565 is chosen only when the movie is opaque and the option under g is true.
            // Otherwise the check on option a picks ARGB_8888, and if it fails the config stored
            // under option b is used.
            val config = if (movie.isOpaque && coil3.g_2.b(options, coil3.request.g_2.g)) {
                Bitmap.Config.RGB_565
            } else {
                if (coil3.util.b_2.a(coil3.request.g_2.a(options))) Bitmap.Config.ARGB_8888 else coil3.g_2.b(options, coil3.request.g_2.b)
            }
            val drawable = coil3.gif.e_2(movie, config, options.c)
            val repeatCountKey = coil3.gif.d_2.a
            // -2 leaves the drawable's own repeat count untouched
            if (coil3.g_2.b(options, repeatCountKey) != -2) {
                val repeatCount = coil3.g_2.b(options, repeatCountKey)
                // Values below -1 are rejected with IllegalArgumentException, so -1 is accepted
                // and -3 fails; -2 never reaches this point.
                require(repeatCount >= -1) { "Invalid repeatCount: $repeatCount" }
                drawable.I = repeatCount
            }
            val onStart: Function0<Unit>? = coil3.g_2.b(options, coil3.gif.d_2.c)
            val onEnd: Function0<Unit>? = coil3.g_2.b(options, coil3.gif.d_2.d)
            // The callback wrapper is added only when at least one of the start and end callbacks
            // is set.
            if (onStart != null || onEnd != null) {
                drawable.v.add(A1.f_2(onStart, onEnd))
            }
            val transformation = coil3.g_2.b(options, coil3.gif.d_2.b)
            drawable.J = transformation
            // The transformation is stored even when it can't be recorded. A zero width or height
            // skips the recording and resets K, L and M, just as a null transformation does.
            if (transformation != null && drawable.c.width() > 0 && drawable.c.height() > 0) {
                val picture = Picture()
                val canvas = picture.beginRecording(drawable.c.width(), drawable.c.height())
                // The value the transformation returns is kept in L as the drawable's pixel
                // opacity.
                drawable.L = transformation.a(canvas)
                picture.endRecording()
                drawable.K = picture
                drawable.M = true
            } else {
                drawable.K = null
                drawable.L = PixelOpacity.UNCHANGED
                drawable.M = false
            }
            // Called after every field change so the next draw uses the new settings.
            drawable.invalidateSelf()
            coil3.decode.d_2(coil3.m_2.b(drawable), false)
        }
        6 -> (target as RealImageLoader).a.d.value as coil3.disk.a_2
        7 -> {
            (target as WebView?)?.goBack()
            Unit
        }
        8 -> (target as com.google.accompanist.web.k_2).b.value as com.google.accompanist.web.d_2
        9 -> (target as CampaignFilterActivity).finish()
        10 -> {
            (target as ChikenTopViewModel).actionCreator.refresh()
            Unit
        }
        11 -> {
            val fragment = target as BraviRoTopFragment
            fragment.settingsNavigator.open(fragment.requireActivity())
            Unit
        }
        12 -> (target as SortShortcutActivity).finish()
        13 -> (target as SortShortcutViewModel).save()
        14 -> (target as LazyListState).i.a()
        15 -> {
            BottomNavigationLayout.getBehavior(target as BottomNavigationLayout).J(5)
            Unit
        }
        // as? turns a value of the wrong type into null, so a missing extra and a wrong type both
        // fail requireNotNull in the same way.
        16 -> requireNotNull((target as ReportInappropriatePostActivity).intent.getSerializableExtra("arg_comment_id") as? CommunityCommentId)
        17 -> {
            val activity: ComponentActivity = target as ReportComplaintActivity
            dagger.hilt.android.lifecycle.a_2.a(activity.i() as V0.c_2, DispatchFunction(17, activity))
        }
        18 -> {
            val activity = target as SearchActivity
            // The activity's layoutManager value must be a LinearLayoutManager, or the cast
            // throws. PagingCallback case 16 is bound to the same activity.
            LoadMoreScrollListener(
                activity.layoutManager.value as LinearLayoutManager,
                PagingCallback(16, activity)
            )
        }
        // Returns null when the header has no view with this id.
        19 -> (target as ContentsFragment).binding.header.findViewById<TabsView>(2131231392)
        20 -> {
            val tabsView = target as TabsView
            // The parent is passed for layout parameters, but attachToRoot is false, so the
            // explicit addView attaches the view exactly once.
            val root = LayoutInflater.from(tabsView.context).inflate(2131427524, tabsView, false)
            tabsView.addView(root)
            // A missing child view throws NullPointerException with the resource name, and the
            // binding is not built.
            val tabsLayout = g7.a_2.g(2131231391, root) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(2131231391))
            // The inflated root must be a HorizontalScrollView for this cast to succeed.
            TabsViewBinding(root as HorizontalScrollView, tabsLayout)
        }
        21 -> (target as ModalDialogActivity).finish()
        22 -> {
            val context = target as TodoAndTorveNorActivity
            // Falls back to the activity itself when applicationContext is null.
            val application = context.applicationContext ?: context
            val reviewManager = z3.e_2(z3.g_2(application))
            val reviewService = reviewManager.a
            val logger = z3.g_2.c
            logger.a("requestInAppReview (%s)", reviewService.b)
            val connection: p_2? = reviewService.a
            // With no connection the task has already failed. Otherwise a request is posted to the
            // connection's handler, and the still-pending task is returned at once.
            val task: s_2 = if (connection == null) {
                // Without a usable Play Store the review flow fails at once with a review error
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e(
                        "PlayCore",
                        A3.g_2.c(logger.a, "Play Store app is either not installed or not the official version")
                    )
                }
                val errorNames = B3.a_2.a
                // The message always carries code -1. The name and the reference anchor are
                // appended only when errorNames has a -1 entry; otherwise the text after the colon
                // is empty.
                val message = String.format(
                    Locale.getDefault(),
                    "Review Error(%d): %s",
                    -1,
                    if (!errorNames.containsKey(-1)) "" else errorNames[-1] +
                        " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                        B3.a_2.b[-1] + ")"
                )
                P2.h_2.d(ReviewException(Status(-1, message, null, null)))
            } else {
                // The same completion source is passed twice, to both the listener and the
                // runnable. Its task, a, is returned before the posted runnable runs.
                val taskCompletionSource = P2.f_2<Any?>()
                val reviewListener = A3.n_2(reviewService, taskCompletionSource, taskCompletionSource)
                val requestRunnable = A3.k_2(connection, taskCompletionSource, taskCompletionSource, reviewListener)
                connection.a().post(requestRunnable)
                taskCompletionSource.a
            }
            // The completion listener is attached on both paths, so it also sees the immediate
            // failure.
            task.addOnCompleteListener(ReviewFlowCompleteListener(reviewManager, 1, context))
            Unit
        }
        23 -> (target as FenvoZoSearchActivity).finish()
        24 -> {
            val fragment = target as FenvoZoTopFragment
            fragment.fenvoZoNavigator.openSearch(fragment.requireActivity())
            Unit
        }
        25 -> {
            // Logs a view event on the top service with the label "career".
            EopLogger.log((target as CareerSection).eopActionCreator, EopService.Top, EopAction.View, EopTarget.Default, "career")
            Unit
        }
        26 -> {
            val section = target as JasmineSection
            // Opens the service first and logs the tap only after openService returns.
            section.contentsActionCreator.openService(M3Service.DORRANEX)
            EopLogger.log(section.eopActionCreator, EopService.Top, EopAction.Tap, EopTarget.Default, "jasmine_more")
            Unit
        }
        27 -> {
            val fragment = target as LoginFragment
            val navigator = fragment.commonNavigator
            val context = fragment.requireContext()
            val uri = Uri.parse("https://sp.example/registration/?promotionCode=mobileapp")
            // Opens the fixed registration URI, with its promotion code parameter, through the
            // common navigator.
            navigator.openUri(context, uri)
            Unit
        }
        28 -> requireNotNull((target as LoungeTopicActivity).intent.getSerializableExtra("arg_parameter") as? LoungeTopicParameter)
        else -> {
            val fragment = target as M2PlusTopFragment
            fragment.m2PlusNavigator.openSearch(fragment.requireContext())
            Unit
        }
    }
}
