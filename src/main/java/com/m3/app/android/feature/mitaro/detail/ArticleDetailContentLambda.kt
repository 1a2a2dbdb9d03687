/*
 * Adapts a MitaRo article state and a single event callback into a composable lambda that draws
 * the article's header section. It does this by passing the item and top customize area to
 * ArticleDetailSection and turning its share, appear and click callbacks into MitaRoArticleEvent
 * values.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable

class ArticleDetailContentLambda(
    @JvmField val uiState: MitaRoArticleContract.MitaRoArticleState,
    @JvmField val onEvent: (MitaRoArticleContract.MitaRoArticleEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Only the top customize area goes here; the middle and bottom areas are drawn by
        // ArticleDetailScreenLambda.
        ArticleDetailSection(
            item = uiState.item,
            customizeArea = uiState.topCustomizeArea,
            onClickShare = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnClickShare
                )
            },
            onAppearCustomizeArea = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnAppearCustomizeArea(
                        it
                    )
                )
            },
            onClickCustomizeArea = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnClickCustomizeArea(
                        it
                    )
                )
            }
        )
    }
}
