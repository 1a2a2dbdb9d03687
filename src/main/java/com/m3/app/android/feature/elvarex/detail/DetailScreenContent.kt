package com.m3.app.android.feature.elvarex.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.MembersMediaDetailBinding
import reload.ReloadActionLambda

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
        // index providers closes or leaves the screen rather than reading extras. The handlers
        // take and return Any; each returns what its parameter's type names.
        ElvaRexDetailScreen(
            model,
            remember(activity) { DetailExtrasProvider(activity, 2) } as () -> Unit,
            remember(activity) { DetailIndexProvider(activity, 2) } as () -> Unit,
            remember(activity) { DetailEventHandler(activity, 1) } as (DeepLinkDestination) -> Unit,
            remember(activity) { DetailActionHandler(activity, 1) } as (HasDetailUrl) -> Unit,
            remember(activity, composeView) { ReloadActionLambda(activity, 22, composeView) },
            // The writer's profile opens on that writer alone.
            remember(activity, composeView) {
                { writerId: ElvaRexWriterId ->
                    activity.activityNavigator.openWriterDetail(composeView.context, listOf(writerId), 0, LauncherId.MEMBERS_MEDIA_DETAIL)
                }
            },
            remember(binding, activity) { ReloadActionLambda(binding, 23, activity) },
            remember(activity) { DetailActionHandler(activity, 2) } as (String) -> Unit,
            remember(activity) { DetailEventHandler(activity, 0) } as (AppException) -> Unit,
            remember(activity) { DetailIndexProvider(activity, 1) } as () -> UrlLoadingHandler,
        )
    }
}
