package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.elravel.detail.ElraVelDetailLambda
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMessageListDeferredAction
import theme.AppTheme

@Composable
internal fun SearchConditionScreenWrapper(
    viewModel: SearchConditionViewModelImpl,
    activity: SearchConditionActivity,
) {
    AppTheme {
        // Each helper is remembered per activity so recomposition does not recreate them; a new
        // activity produces fresh instances.
        val onNavigate = remember(activity) { DorranexMessageListDeferredAction(4, activity) }
        val dispatcher = remember(activity) { TopScreenActionDispatcher(22, activity) }
        val showErrorDeferredAction = remember(activity) { ElraVelDetailLambda(17, activity) }

        // The dispatcher is passed as onShowErrorDeferredAction while the separate
        // ElraVelDetailLambda goes to showErrorDeferredAction.
        SearchConditionScreen(
            viewModel = viewModel,
            onNavigate = onNavigate,
            onShowErrorDeferredAction = dispatcher,
            showErrorDeferredAction = showErrorDeferredAction,
        )
    }
}
