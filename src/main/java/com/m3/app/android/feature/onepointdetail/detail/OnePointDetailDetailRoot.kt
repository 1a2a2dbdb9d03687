/*
 * Wraps the detail screen in the app theme, obtains its view model from the current
 * ViewModelStoreOwner with Hilt creation extras that pass the activity's intent to the assisted
 * factory, and maps each screen callback to an activity call: finishing, dispatching back,
 * starting an intent, or opening a URL through the router.
 */
package com.m3.app.android.feature.onepointdetail.detail

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import router.OnePointDetailDetailRouter
import theme.AppTheme

@Composable
fun OnePointDetailDetailRoot(
    activity: OnePointDetailDetailActivity,
    router: OnePointDetailDetailRouter,
) {
    AppTheme {
        val baseExtras = activity.defaultViewModelCreationExtras
        // Remembered per activity so the callback keeps its identity across recompositions; Hilt
        // calls it only when no view model is stored yet, so a later intent does not reach an
        // existing instance.
        val creationCallback = remember(activity) {
            { factory: OnePointDetailDetailViewModel.Factory -> factory.create(activity.intent) }
        }
        // Hands the assisted factory callback to Hilt through the creation extras.
        val extras = baseExtras.withCreationCallback(creationCallback)
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // A null key and factory mean the default key for the class is used, so recompositions get
        // back the same stored instance.
        val viewModel: OnePointDetailDetailViewModel = viewModel(
            modelClass = OnePointDetailDetailViewModel::class,
            viewModelStoreOwner = owner,
            key = null,
            factory = null,
            extras = extras,
        )

        OnePointDetailDetailScreen(
            viewModel = viewModel,
            navigatorSelectedAction = remember(activity) { { activity.finish() } },
            webViewListener = remember(activity) { { activity.onBackPressedDispatcher.onBackPressed() } },
            shareActionRunner = remember(activity) { { intent: Intent -> activity.startActivity(intent) } },
            showLoginFeaturePromotion = remember(activity) { { intent: Intent -> activity.startActivity(intent) } },
            showTokuteiSubscription = remember(router, activity) { { url: String -> router.open(activity, url) } },
            onBackAction = remember(activity) { { intent: Intent -> activity.startActivity(intent) } }
        )
    }
}
