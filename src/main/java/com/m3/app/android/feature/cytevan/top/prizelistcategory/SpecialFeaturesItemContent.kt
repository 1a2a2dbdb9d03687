/*
 * Draws one special-features row of a lazy list. The item at the index is a list of features.
 * After a 10dp top gap, each feature is shown as an equally weighted image, 10dp apart and
 * indented 16dp. Tapping an image sends a UiEvent through a ClickActionDispatcher tied to that
 * feature.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cytevan.CyteVanSpecialFeature
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel

class SpecialFeaturesItemContent(
    private val items: List<Any?>,
    private val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        @Suppress("UNCHECKED_CAST")
        val features = items[index] as List<CyteVanSpecialFeature>
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each remember is keyed on both dispatch and feature, so every image keeps its own
            // dispatcher until one of those changes.
            features.forEach { feature ->
                PrizeCategoryImage(
                    imageUrl = feature.imageUrl,
                    onClick = remember(dispatch, feature) {
                        ClickActionDispatcher(dispatch, feature)
                    },
                    modifier = Modifier.weight(1f)
                )
            }
            // 奇数個の場合は空いたカラムを Spacer で埋めて横幅をそろえる
            if (features.size % 2 == 1) {
                // Example: one feature plus this spacer splits the row in half, so a lone image is
                // as wide as each image in a pair. Three features plus the spacer each take a
                // quarter.
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
