/*
 * Lays out the detail screen as a Scaffold padded by the outer insets, with the top bar and the
 * article pager body built from the same state. onSelect goes only to the top bar. The link,
 * customize, article, view, web view and error callbacks go only to the body, which gets the
 * Scaffold's inner padding so its content sits clear of the bar.
 */
package com.m3.app.android.feature.mitaro.detail

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler

/**
 * MitaRoDetailScreen の表示コンテンツ。
 */
internal class MitaRoScaffoldContent(
    private val state: MitaRoDetailViewModel.State,
    private val onSelect: (MitaRoDetailViewModel.Event) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onCustomizeClick: (HasDetailUrl) -> Unit,
    private val onArticleClick: (MitaRoArticleId) -> Unit,
    private val onViewClick: (View?) -> Unit,
    private val webViewProvider: () -> UrlLoadingHandler,
    private val onError: (AppException) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // Both slots build their helper objects fresh on each composition and invoke them at once.
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = { ArticlePagerBarContent(state, onSelect)() },
            content = { innerPadding ->
                ScaffoldBodyContent(
                    state,
                    onLinkClick,
                    onCustomizeClick,
                    onArticleClick,
                    onViewClick,
                    webViewProvider,
                    onError,
                )(innerPadding)
            },
        )
    }
}
