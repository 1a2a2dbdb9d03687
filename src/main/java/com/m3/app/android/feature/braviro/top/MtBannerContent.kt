package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.X_2
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.MtBanner
import app.article.view.MtBannerItem
import modifiers.appear

/**
 * Renders the banner row; a click goes to onBannerClick, and onBannerDetailClick runs through the
 * appear modifier.
 */
internal class MtBannerContent(
    private val banner: MtBanner,
    private val onBannerClick: (MtBanner) -> Unit,
    private val onBannerDetailClick: (MtBanner) -> Unit,
    private val hapticFeedback: X_2,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // hapticFeedback.value is read here during composition, so a change to it recomposes this
        // row.
        MtBannerItem(
            banner = banner,
            onClick = { onBannerClick(banner) },
            modifier = Modifier.appear(hapticFeedback.value) { onBannerDetailClick(banner) },
        )
    }
}
