/*
 * Sets up the writer detail screen. It gets the view model through Hilt's creation callback, so
 * the assisted factory receives the activity's nav args and inputs. It then wires each screen
 * action to the activity's navigators, its deep link handler or its error dialog.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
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
    @Composable
    public operator fun invoke() {
        // viewModel() keeps one instance in the owner's store, so the creation callback runs only
        // when no view model exists yet, and later recompositions reuse it. The arguments are
        // positional, so their order must match ElvaRexWriterDetailScreen's parameter list.
        ElvaRexWriterDetailScreen(
            viewModel<ElvaRexWriterDetailViewModel>(
                extras = activity.defaultViewModelCreationExtras.withCreationCallback { assistedFactory: ElvaRexWriterDetailViewModel.Factory ->
                    assistedFactory.create(activity.navArgs.value, activity.viewModelLazy.value, activity.inputLazy.value)
                }
            ),
            IntentExtraReader(activity, 2),
            { activity.commonNavigator.openMain(activity) },
            { deepLink: DeepLinkDestination -> activity.deepLinkHandler.handle(activity, deepLink) },
            { article: HasDetailUrl -> activity.commonNavigator.openCustomizeArea(activity, article) },
            // A writer's article opens the article detail with that article alone.
            { articleId: ElvaRexArticleId ->
                activity.activityNavigator.openArticleDetail(activity, listOf(articleId), 0, LauncherId.MEMBERS_MEDIA_WRITER_PROFILE)
            },
            { throwable: AppException -> activity.showErrorDialog(throwable) }
        )
    }
}
