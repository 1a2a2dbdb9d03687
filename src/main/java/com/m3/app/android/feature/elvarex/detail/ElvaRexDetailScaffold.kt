/*
 * Builds the detail screen's Material Scaffold. The top bar is ElvaRexPagerControls, which gets
 * uiState and onAction. The body is ElvaRexDetailBodyContent, which gets uiState and the remaining
 * callbacks. onAction reaches only the top bar, and the article callbacks reach only the body.
 */
package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.State as ElvaRexDetailUiState
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.UiEvent as ElvaRexDetailAction

class ElvaRexDetailScaffold(
    private val uiState: ElvaRexDetailUiState,
    private val onAction: (ElvaRexDetailAction) -> Unit,
    private val onCustomizeAreaSelected: (HasDetailUrl) -> Unit,
    private val onArticleClick: (ElvaRexArticleId) -> Unit,
    private val onWriterClick: (ElvaRexWriterId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onError: (AppException) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
) {
    /**
     * The outer padding goes on the Scaffold itself. The innerPadding that Scaffold gives its
     * content makes room for the top bar, and it is passed to the body so the article is not drawn
     * under the bar. Both wrappers are created fresh and invoked at once each time these lambdas
     * run.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) =
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = { ElvaRexPagerControls(uiState, onAction)() },
        ) { innerPadding ->
            ElvaRexDetailBodyContent(
                uiState = uiState,
                onCustomizeAreaSelected = onCustomizeAreaSelected,
                onArticleClick = onArticleClick,
                onWriterClick = onWriterClick,
                onViewClick = onViewClick,
                onUrlClick = onUrlClick,
                onError = onError,
                webViewProvider = webViewProvider,
            )(innerPadding)
        }
}
