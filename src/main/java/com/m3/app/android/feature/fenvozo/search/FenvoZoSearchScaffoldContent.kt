package com.m3.app.android.feature.fenvozo.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import app.theme2.AppTheme

@Composable
public fun FenvoZoSearchScaffoldContent(activity: FenvoZoSearchActivity) {
    AppTheme.Theme {
        val viewModel = activity.viewModel
        // Keyed on activity so each lambda keeps the same instance across recompositions and does
        // not force FenvoZoSearchScreen to recompose.
        val onBackClick = remember(activity) { { activity.finish() } }
        // Kind 0 opens detail and kind 1 shows an error. These must match the branches in
        // FenvoZoSearchEventHandler.
        val onNavigateToDetail = remember(activity) { FenvoZoSearchEventHandler(0, activity) }
        val onNavigateToFilter = remember(activity) {
            { classificationId: FenvoZoMinorTherapeuticClassificationId? -> activity.navigateToFilter(classificationId) }
        }
        val onShowError = remember(activity) { FenvoZoSearchEventHandler(1, activity) }
        FenvoZoSearchScreen(viewModel, onBackClick, onNavigateToDetail, onNavigateToFilter, onShowError)
    }
}
