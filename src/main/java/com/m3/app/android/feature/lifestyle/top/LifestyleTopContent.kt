/*
 * Renders the lifestyle list by passing state, the action callback as dispatch and the
 * ThumbnailUrlBuilder as lifestyleUrlConverter straight to LifestyleList.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import app.lifestyle.thumbnail.ThumbnailUrlBuilder

class LifestyleTopContent(
    private val state: LifestyleTopViewModel.State,
    private val onSelect: (LifestyleTopViewModel.LifestyleTopAction) -> Unit,
    private val dependencies: ThumbnailUrlBuilder,
) {
    @Composable
    operator fun invoke() {
        LifestyleList(
            state = state,
            dispatch = onSelect,
            lifestyleUrlConverter = dependencies,
        )
    }
}
