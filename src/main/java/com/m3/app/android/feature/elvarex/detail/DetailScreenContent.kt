package com.m3.app.android.feature.elvarex.detail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.MembersMediaDetailBinding

/**
 * Wires the activity into the detail screen through small handlers, each selecting its behaviour
 * by a kind number.
 */
class DetailScreenContent(
    val activity: ElvaRexDetailActivity,
    val composeView: ComposeView,
    val binding: MembersMediaDetailBinding,
) {

    /**
     * The handler is typed as taking Any, so it is cast to the factory callback that Hilt expects.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // The creation callback passes the activity's ids, index and launcher id into the view
        // model factory.
        val model = viewModel<ElvaRexDetailViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                remember(activity) { DetailActionHandler(activity, 0) }
                    as (ElvaRexDetailViewModel.Factory) -> ElvaRexDetailViewModel,
            ),
        )
        // Each handler is remembered against the activity or views it captures, so recomposition
        // reuses it and only a new activity or view makes a new one. Kind 2 of the extras and
        // index providers closes or leaves the screen rather than reading extras.
        val finishActivity = remember(activity) { DetailExtrasProvider(activity, 2) }
        val finishAll = remember(activity) { DetailIndexProvider(activity, 2) }
        val handleDeepLink = remember(activity) { DetailEventHandler(activity, 1) }
        val openCustomizeArea = remember(activity) { DetailActionHandler(activity, 1) }
        val showError = remember(activity) { DetailEventHandler(activity, 0) }
        val urlLoadingHandlerFactory = remember(activity) { DetailIndexProvider(activity, 1) }
        ElvaRexDetailScreen(
            model,
            { finishActivity() },
            { finishAll() },
            { deepLink: DeepLinkDestination -> handleDeepLink(deepLink) },
            { area: HasDetailUrl -> openCustomizeArea(area) },
            // An article of the same feature or series opens the detail with that article alone.
            remember(activity, composeView) {
                { articleId: ElvaRexArticleId ->
                    activity.activityNavigator.openArticleDetail(composeView.context, listOf(articleId), 0, LauncherId.MEMBERS_MEDIA_DETAIL)
                }
            },
            // A page's full-screen video is laid over the screen, and taken off when it leaves
            // full screen.
            remember(binding, activity) {
                { view: View? ->
                    if (view != null) {
                        binding.root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    } else {
                        binding.root.removeViews(1, binding.root.childCount - 1)
                    }
                }
            },
            remember(activity) {
                { text: String ->
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    activity.startActivity(Intent.createChooser(send, null))
                }
            },
            { error: AppException -> showError(error) },
            { urlLoadingHandlerFactory() as UrlLoadingHandler },
        )
    }
}
