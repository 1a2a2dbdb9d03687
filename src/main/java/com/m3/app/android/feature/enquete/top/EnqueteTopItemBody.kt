package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import app.article.view.CustomizeAreaCard

// Body of one row of the enquete top list, followed by a divider.
@Composable
internal fun LazyItemScope.EnqueteTopItemBody(
    items: List<EnqueteTopState>,
    index: Int,
    uiState: EnqueteTopUiState,
    onAppearKey: MutableIntState,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (EnqueteListItem) -> Unit,
) {
    // The index must be within the bounds of items.
    val item = items[index]
    when (item) {
        is EnqueteTopState.CustomizeArea -> CustomizeAreaCard(
            customizeArea = item.customizeArea,
            onClickCustomizeArea = { onClickCustomizeArea(item.customizeArea) },
            modifier = Modifier.onAppear(key = onAppearKey.intValue) {
                onAppearCustomizeArea(item.customizeArea)
            },
        )

        is EnqueteTopState.Enquete -> {
            val selectedCategoryId = uiState.selectedTopCategoryId
            // When no category is selected, or the Other category is selected, an enquete row
            // draws nothing.
            if (selectedCategoryId != null) {
                when (selectedCategoryId) {
                    is EnqueteTopCategoryId.Category -> EnqueteTopListItem(
                        categoryId = selectedCategoryId.categoryId,
                        item = item.item,
                        onClick = { onClickListItem(item.item) },
                    )
                    is EnqueteTopCategoryId.Other -> Unit
                }
            }
        }
    }
    // Drawn after every row, including rows whose body is empty.
    Divider(thickness = 0.5.dp)
}
