package com.m3.app.feature.telvanor.detail

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import dagger.hilt.android.lifecycle.withCreationCallback
import theme.AppTheme

@Composable
fun TelvanorDetailThemedContent(activity: TelvanorDetailActivity) {
    AppTheme {
        // The creation callback hands the activity's URL, view model value and title to the
        // assisted factory, so the view model is built with them only on first creation.
        val viewModel = viewModel<TelvanorDetailViewModel>(
            extras = activity.defaultViewModelCreationExtras.withCreationCallback(
                remember(activity) {
                    { factory: TelvanorDetailViewModel.Factory ->
                        factory.create(
                            activity.telvanorUrl.value,
                            activity.viewModel.value,
                            activity.telvanorTitle.value
                        )
                    }
                }
            )
        )
        
        // Each callback is remembered per activity so TelvanorDetailScreen receives stable lambdas
        // and is not recomposed just because they were re-created.
        val onBack = remember(activity) { { activity.finish() } }
        
        val deepLinkDestinationHandler = remember(activity) {
            { destination: DeepLinkDestination ->
                activity.appDeepLinkHandler.handle(activity, destination)
            }
        }
        
        val onStartActivity = remember(activity) {
            { intent: Intent -> activity.startActivity(intent) }
        }
        
        TelvanorDetailScreen(
            viewModel,
            onBack,
            deepLinkDestinationHandler,
            onStartActivity
        )
    }
}
