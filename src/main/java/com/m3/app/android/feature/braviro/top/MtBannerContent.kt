/*
 * Draws one MtBanner row. The click callback goes through CustomizeAreaCallbackA and the detail
 * callback goes through CustomizeAreaCallbackB, attached with onAppear.
 */
package com.m3.app.android.feature.braviro.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.MtBanner
import app.article.view.MtBannerItem
import com.m3.app.android.feature.common.compose.modifier.onAppear

internal class MtBannerContent(
    private val banner: MtBanner,
    private val onBannerClick: (MtBanner) -> Unit,
    private val onBannerDetailClick: (MtBanner) -> Unit,
    private val hapticFeedback: State<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // hapticFeedback.value is read during composition, so a change to that State recomposes
        // this banner and gives onAppear the new value.
        MtBannerItem(
            mtBanner = banner,
            onClick = CustomizeAreaCallbackA(onBannerClick, banner, 0),
            modifier = Modifier.onAppear(hapticFeedback.value, CustomizeAreaCallbackB(onBannerDetailClick, banner, 0)),
        )
    }
}
