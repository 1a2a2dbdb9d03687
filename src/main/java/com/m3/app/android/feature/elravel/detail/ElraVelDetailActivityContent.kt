package com.m3.app.android.feature.elravel.detail

import android.content.Intent
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.ext.showErrorDialog
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityMedicalAiDetailBinding

/**
 * The detail screen in [activity]: its view model built for the intent's articles, links opened
 * through the activity's navigator and deep-link handler, a shared article sent to the system's
 * share sheet and a page's full-screen video shown over the screen in [binding]'s root.
 */
@Composable
fun ElraVelDetailContent(
    activity: ElraVelDetailActivity,
    composeView: ComposeView,
    binding: ActivityMedicalAiDetailBinding,
) {
    ElraVelDetailScreen(
        finishActivity = { activity.finish() },
        navigateToDeepLink = { deepLink: DeepLinkDestination -> activity.deepLinkHandler.handle(activity, deepLink) },
        navigateToCustomizeArea = { area: HasDetailUrl -> activity.commonNavigator.openCustomizeArea(activity, area) },
        openShare = { text: String ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(send, null))
        },
        onFullScreenVideoViewUpdated = { view ->
            binding.root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        },
        showError = { error: Exception -> activity.showErrorDialog(error) },
        viewModel = viewModel<ElraVelDetailViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback { factory: ElraVelDetailViewModel.Factory ->
                factory.create(activity.articleIdList, activity.initialIndex, activity.launcherId)
            },
        ),
    )
}
