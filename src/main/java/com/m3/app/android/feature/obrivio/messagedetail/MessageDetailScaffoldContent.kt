package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.customizearea.HasDetailUrl

/**
 * Joins the navigation bar and the pager body in one Scaffold, passing each the same state.
 */
@Composable
fun MessageDetailScaffoldContent(
    state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
    onNavigate: (ObrivioMessageDetailContract.ObrivioMessageDetailEffect) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (Throwable) -> Unit,
) {
    // The inner padding the Scaffold computes is passed on to the body, so the pager sits below the
    // top bar.
    Scaffold(
        topBar = {
            MessageDetailNavigationContent(state, onNavigate)
        },
        content = { innerPaddingValues ->
            MessageDetailBodyContent(state, navigateToCustomizeArea, onFullScreenVideoViewUpdated, showError, innerPaddingValues)
        }
    )
}
