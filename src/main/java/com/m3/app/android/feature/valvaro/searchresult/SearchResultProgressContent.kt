/*
 * Shows a small circular progress indicator centered in a full-width row, used as the loading
 * footer of the result list.
 */
package com.m3.app.android.feature.valvaro.searchresult

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * [SearchResultProgressContent] ローディングコンテンツ
 */
@Composable
internal fun SearchResultProgressContent() {
    // padding comes before fillMaxWidth, so the box fills the width left after 12dp on each side.
    Box(
        modifier = Modifier.padding(12.dp).fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            strokeWidth = 2.dp,
        )
    }
}
