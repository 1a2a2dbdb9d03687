/*
 * Connects SearchResultScreen to the activity by passing the activity's view model and four
 * callbacks that route back into the activity. Each callback is remembered with activity as the
 * key, so recomposition reuses the same lambda until the activity changes.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.runtime.Composable
import android.net.Uri
import androidx.compose.runtime.remember
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.showErrorDialog

internal class SearchResultScreenContent(
    private val activity: SearchResultActivity,
) {
    @Composable
    operator fun invoke() {
        val viewModel = activity.viewModel
        SearchResultScreen(
            viewModel,
            remember(activity) {
                { SearchResultFunction(activity, 2).invoke(); Unit }
            },
            remember(activity) {
                // The semicolon ends the constructor call; without it the following lambda would
                // be read as a trailing lambda argument to SearchResultCallback.
                val callback = SearchResultCallback(
                    activity = activity,
                    kind = 1,
                );
                { url: Uri -> callback(url); Unit }
            },
            // An error is shown in the activity's error dialog (the shared dispatcher's branch for
            // this screen does the same).
            remember(activity) {
                { error: AppException -> activity.showErrorDialog(error) }
            },
            remember(activity) {
                // kind 2 reaches the callback's else branch, which opens the search condition
                // screen.
                val callback = SearchResultCallback(
                    activity = activity,
                    kind = 2,
                );
                { condition: ValvaRoSearchCondition -> callback(condition); Unit }
            },
        )
    }
}
