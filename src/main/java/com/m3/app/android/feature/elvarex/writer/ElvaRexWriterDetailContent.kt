package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorDialog
import dagger.hilt.android.lifecycle.withCreationCallback

public class ElvaRexWriterDetailContent public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val composeView: ComposeView
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    public operator fun invoke() {
        ElvaRexWriterDetailScreen(
            viewModel<ElvaRexWriterDetailViewModel>(
                extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                    ElvaRexWriterDetailCallback(activity, 0) as (ElvaRexWriterDetailViewModel.Factory) -> ViewModel,
                )
            ),
            { activity.finish() },
            ElvaRexWriterDetailLambda(activity, 1) as () -> Unit,
            { deepLink: DeepLinkDestination -> activity.deepLinkHandler.handle(activity, deepLink) },
            ElvaRexWriterDetailCallback(activity, 1) as (HasDetailUrl) -> Unit,
            // A writer's article opens the article detail with that article alone.
            { articleId: ElvaRexArticleId ->
                activity.activityNavigator.openArticleDetail(activity, listOf(articleId), 0, LauncherId.MEMBERS_MEDIA_WRITER_PROFILE)
            },
            ElvaRexWriterDetailCallback(activity, 2) as (AppException) -> Unit
        )
    }
}
