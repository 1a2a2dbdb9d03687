package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.ext.showErrorDialog
import theme.AppTheme

@Composable
internal fun SearchConditionScreenWrapper(
    viewModel: SearchConditionViewModelImpl,
    activity: SearchConditionActivity,
) {
    AppTheme {
        // Each helper is remembered per activity so recomposition does not recreate them; a new
        // activity produces fresh instances.
        val finishActivity = remember(activity) { { activity.finish() } }
        // An error is shown in the activity's error dialog (the shared dispatcher's branch for
        // this screen does the same).
        val showError = remember(activity) { { error: AppException -> activity.showErrorDialog(error) } }
        // The result opens with the condition chosen here, in a new search session; this screen
        // then closes without its exit animation.
        val showSearchResult = remember(activity) {
            { condition: ValvaRoSearchCondition ->
                activity.animateExit = false
                activity.valvaRoNavigator.openSearchResult(activity, null, condition)
                activity.finish()
            }
        }

        SearchConditionScreen(
            viewModel = viewModel,
            finishActivity = finishActivity,
            showError = showError,
            showSearchResult = showSearchResult,
        )
    }
}
