package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import components.onImpression
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.ui.ColoredDivider
import lazyitem.LazyItemContent

/**
 * Same card and divider as CustomizeAreaItem, but wrapped in a Column so the two stack vertically
 * as a single child.
 */
class CustomizeAreaColumnItem(
    private val index: Int,
    private val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
    private val customizeArea: CustomizeArea,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit
) : LazyItemContent {
    /**
     * Impressions report through onCustomizeAreaEdit, keyed by index; a click reports through
     * onCustomizeAreaSelect.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer?, changed: Int) {
        Column {
            // The item index serves as the key for the card's modifier callback.
            val customizeAreaCardModifier = Modifier
                .onImpression(key = index) { onCustomizeAreaEdit(customizeArea) }

            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = { onCustomizeAreaSelect(customizeArea) },
                modifier = customizeAreaCardModifier
            )
            ColoredDivider(
                modifier = Modifier
                    .padding(start = 16.dp)
            )
        }
    }


}
