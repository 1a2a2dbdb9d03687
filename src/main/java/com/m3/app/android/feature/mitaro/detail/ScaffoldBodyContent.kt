/*
 * Fills the Scaffold body with the article pager and applies the Scaffold's inner padding so pages
 * sit clear of the top bar. The state and every article callback are passed through unchanged.
 */
package com.m3.app.android.feature.mitaro.detail

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * MitaRoDetailScreen の中央UIコンポーネント。
 */
internal class ScaffoldBodyContent(
    private val state: MitaRoDetailViewModel.State,
    private val onLinkClick: (String) -> Unit,
    private val onCustomizeClick: (HasDetailUrl) -> Unit,
    private val onArticleClick: (MitaRoArticleId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
    private val onError: (AppException) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    /**
     * MitaRoScaffoldContent calls this with the padding that its Scaffold hands to the content
     * slot.
     */
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The padding goes on the pager's own modifier. The same State instance also reaches the
        // top bar, so one currentPage drives both the bar's arrows and the pager.
        MitaRoDetailPager(
            modifier = Modifier.padding(innerPadding),
            state = state,
            onLinkClick = onLinkClick,
            onCustomizeClick = onCustomizeClick,
            onArticleClick = onArticleClick,
            onViewClick = onViewClick,
            webViewProvider = webViewProvider,
            onError = onError,
        )
    }
}
