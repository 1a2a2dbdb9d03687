/*
 * Lays out the body of the detail screen. invoke places ElvaRexDetailPager in a Column that is
 * padded by the caller's insets, and passes it the uiState and every callback the class was built
 * with. The class stores and changes nothing, so a new instance is needed for each new uiState.
 */
package com.m3.app.android.feature.elvarex.detail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel.State as ElvaRexDetailUiState

class ElvaRexDetailBodyContent(
    private val uiState: ElvaRexDetailUiState,
    private val onCustomizeAreaSelected: (HasDetailUrl) -> Unit,
    private val onArticleClick: (ElvaRexArticleId) -> Unit,
    private val onWriterClick: (ElvaRexWriterId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val onUrlClick: (String) -> Unit,
    private val onError: (AppException) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
) {
    /**
     * innerPadding goes on the Column, not on the pager, so the pager's fillMaxSize fills only the
     * area inside those insets.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) =
        Column(modifier = Modifier.padding(innerPadding)) {
            // Several callbacks are renamed here: onViewClick becomes
            // onFullScreenVideoViewUpdated, onUrlClick becomes share, and webViewProvider becomes
            // shouldOverrideUrlLoadingHandlerFactory.
            ElvaRexDetailPager(
                state = uiState,
                modifier = Modifier.fillMaxSize(),
                navigateToCustomizeArea = onCustomizeAreaSelected,
                navigateToDetail = onArticleClick,
                navigateToWriterDetail = onWriterClick,
                onFullScreenVideoViewUpdated = onViewClick,
                share = onUrlClick,
                showError = onError,
                shouldOverrideUrlLoadingHandlerFactory = webViewProvider,
            )
        }
}
