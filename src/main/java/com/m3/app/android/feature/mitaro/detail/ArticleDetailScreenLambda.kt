/*
 * Wraps a MitaRo article state and one event callback as a composable lambda that renders the
 * article body through ColumnDetailContent. Each body callback is wrapped in the matching
 * MitaRoArticleEvent and sent to onEvent, so the caller handles every interaction through a single
 * sink. Those callbacks cover the middle and bottom customize areas and MitaRo items and series.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.runtime.Composable

class ArticleDetailScreenLambda(
    @JvmField val uiState: MitaRoArticleContract.MitaRoArticleState,
    @JvmField val onEvent: (MitaRoArticleContract.MitaRoArticleEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // The same OnAppearCustomizeArea and OnClickCustomizeArea events serve both the middle and
        // bottom areas. The handler can tell them apart only by the CustomizeArea value it
        // receives.
        ColumnDetailContent(
            item = uiState.item,
            middleCustomizeArea = uiState.middleCustomizeArea,
            bottomCustomizeArea = uiState.bottomCustomizeArea,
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
            },
            onAppearMitaRo = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnAppearMitaRo(
                        it
                    )
                )
            },
            onClickMitaRo = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnClickMitaRo(
                        it
                    )
                )
            },
            onClickMitaRoSeries = {
                onEvent(
                    MitaRoArticleContract.MitaRoArticleEvent.OnClickMitaRoSeries(
                        it
                    )
                )
            }
        )
    }
}
