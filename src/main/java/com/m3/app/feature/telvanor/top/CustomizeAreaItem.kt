/*
 * Lazy list row that places a CustomizeArea card and then a divider inset 16dp from the start
 * straight into the item scope, with no wrapping layout. Tapping the card passes the area to
 * onCustomizeAreaSelect, and the onAppear modifier passes it to onCustomizeAreaEdit.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.ui.ColoredDivider
import lazyitems.LazyItemContent

class CustomizeAreaItem(
    private val index: Int,
    private val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
    private val customizeArea: CustomizeArea,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() {
        // The item index serves as the key for the card's modifier callback.
        val customizeAreaCardModifier = Modifier
            .onAppear(key = index) { onCustomizeAreaEdit(customizeArea) }

        CustomizeAreaCard(
            customizeArea = customizeArea,
            onClick = { onCustomizeAreaSelect(customizeArea) },
            modifier = customizeAreaCardModifier
        )
        // The divider is inset 16dp on the start side only, and its end stays flush.
        ColoredDivider(
            modifier = Modifier
                .padding(start = 16.dp)
        )
    }


}
