/*
 * Lays out a section with a tappable header and a thin divider, then one row per item with
 * hairline dividers between rows. Each row's appear and click events are forwarded with that row's
 * item bound in.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.chiken.model.ChikenListItem
import app.ui.components2.SectionTitle

@Composable
fun ChikenListContent(
    onClickTitle: () -> Unit,
    items: List<ChikenListItem>,
    onAppearItem: (ChikenListItem) -> Unit,
    onClickItem: (ChikenListItem) -> Unit
) {
    Column {
        // The header text comes from a string resource referenced by its raw id, and tapping the
        // header calls onClickTitle.
        SectionTitle(
            title = stringResource(2131886525),
            onClickTitle = onClickTitle
        )
        Divider(thickness = 0.5.dp)

        Column {
            items.forEachIndexed { index, item ->
                ItemContent(
                    item = item,
                    onAppear = { onAppearItem(item) },
                    onClick = { onClickItem(item) }
                )
                // Only the rows before the last get a divider below them. For example, three items
                // produce two inner dividers, and an empty list draws none.
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
