package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import dagger.hilt.android.lifecycle.withCreationCallback
import app.lambda.wrappers.SwitchingLambda

public class ElvaRexWriterDetailContent public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val composeView: ComposeView
) : (Composer, Int) -> Unit {
    public override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The view model is built through the Hilt creation callback, so the assisted factory gets
        // the activity's nav args and inputs at creation time.
        ElvaRexWriterDetailScreen(
            viewModel<ElvaRexWriterDetailViewModel>(
                extras = activity.defaultViewModelCreationExtras.withCreationCallback { assistedFactory: ElvaRexWriterDetailViewModel.Factory ->
                    assistedFactory.create(activity.navArgs.value, activity.viewModelLazy.value, activity.inputLazy.value)
                }
            ),
            IntentExtraReader(activity, 2),
            { activity.commonNavigator.openMain(activity) },
            TopScreenActionDispatcher(17, activity),
            { article: HasDetailUrl -> activity.commonNavigator.openCustomizeArea(activity, article) },
            SwitchingLambda(activity, 25, composeView),
            { throwable: AppException -> showErrorDialog(activity, throwable) }
        )
    }
}
