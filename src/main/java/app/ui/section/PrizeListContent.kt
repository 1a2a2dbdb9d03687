/*
 * Builds a section whose title forwards taps to onClickServiceTitle and whose rows each pass their
 * own item to the appear and click callbacks.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.SectionTitle
import app.select.model.SelectListItem

// Titled section listing the items, with thin dividers between rows.
@Composable
internal fun PrizeListContent(
    onClickServiceTitle: () -> Unit,
    items: List<SelectListItem>,
    onAppearItem: (SelectListItem) -> Unit,
    onClickItem: (SelectListItem) -> Unit,
) {
    Column {
        SectionTitle(title = stringResource(2131886632), onClick = onClickServiceTitle)
        // This divider separates the title from the first row and is drawn even when items is
        // empty.
        Divider(thickness = 0.5.dp)
        Column {
            items.forEachIndexed { index, item ->
                val onAppear: () -> Unit = { onAppearItem(item) }
                val onClick: () -> Unit = { onClickItem(item) }
                ItemRow(item = item, onAppear = onAppear, onClick = onClick)
                // As in PrizeList, n items get n minus 1 dividers, so none follows the final row.
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
