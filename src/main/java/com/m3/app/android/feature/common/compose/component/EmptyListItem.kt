/*
 * Shows a centred title as a placeholder row in a lazy list; as a LazyItemScope extension it can
 * only be called from item content.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.EmptyListItem(
    title: String,
) {
    // Padding is applied first, so the 8 dp stays outside the width the box takes from the list.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillParentMaxWidth()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
        )
    }
}
