/*
 * Renders one row of the enquete top list from its state and ends every row with a thin divider. A
 * customize area row becomes a card: its click and appear callbacks are wrapped together with the
 * row's state, and its appear modifier is keyed on the value of the shared onAppearKey counter
 * passed in by the caller. An enquete row uses the selected category from the ui state and becomes
 * a list item only when that selection is a real category id.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.feature.common.compose.modifier.onAppear

// Body of one row of the enquete top list, followed by a divider.
@Composable
internal fun LazyItemScope.EnqueteItem(
    item: EnqueteTopState,
    onClickListItem: (EnqueteListItem) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    uiState: EnqueteTopUiState,
    onAppearKey: MutableIntState,
) {
    // The branch is chosen by the row's own state; the ui state matters only for enquete rows,
    // where it supplies the category id.
    when (item) {
        is EnqueteTopState.CustomizeArea -> CustomizeAreaCard(
            customizeArea = item.customizeArea,
            onClick = CustomizeAreaSelectAction(onClickCustomizeArea, item),
            modifier = Modifier.onAppear(key = onAppearKey.intValue, onAppear = CustomizeAreaDeleteAction(onAppearCustomizeArea, item)),
        )

        is EnqueteTopState.Enquete -> {
            // When no category is selected, or the Notes tab is selected, an enquete row draws
            // nothing.
            when (val selectedCategoryId = uiState.selectedTopCategoryId) {
                is EnqueteTopSelection.CategoryId -> EnqueteTopListItem(
                    categoryId = selectedCategoryId.categoryId,
                    item = item.item,
                    onClick = EnqueteSelectAction(onClickListItem, item),
                )
                EnqueteTopSelection.Notes, null -> Unit
            }
        }
    }
    // This sits outside the when, so it is drawn even when an enquete row draws nothing under
    // Notes or no selection, leaving a bare divider in that row.
    Divider(thickness = 0.5.dp)
}
