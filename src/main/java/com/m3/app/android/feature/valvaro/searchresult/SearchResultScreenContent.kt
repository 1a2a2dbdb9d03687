package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher

class SearchResultScreenContent(
    private val activity: SearchResultActivity,
) {
    @Composable
    operator fun invoke() {
        // Read on every composition, so the screen always gets the activity's current view model.
        val viewModel = activity.viewModel
        SearchResultScreen(
            viewModel,
            remember(activity) {
                SearchResultFunction(
                    activity,
                    2,
                )
            },
            remember(activity) {
                SearchResultCallback(
                    activity = activity,
                    kind = 1,
                )
            },
            remember(activity) {
                TopScreenActionDispatcher(
                    23,
                    activity,
                )
            },
            remember(activity) {
                // kind 2 falls through to the else branch in SearchResultCallback, which opens the
                // search condition screen.
                SearchResultCallback(
                    activity = activity,
                    kind = 2,
                )
            },
        )
    }
}
