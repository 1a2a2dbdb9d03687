/*
 * Draws a section of TelvanorListItem entries under the same section title string, with a thin
 * divider below the title and between rows. Unlike ItemList, it adds no theme or card wrapper of
 * its own, so the caller provides those.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import app.ui.components2.SectionTitle

@Composable
internal fun TelvanorListContent(
    onClickServiceTitle: () -> Unit,
    items: List<TelvanorListItem>,
    onAppearItem: (TelvanorListItem) -> Unit,
    onClickItem: (TelvanorListItem) -> Unit,
) {
    Column(
        modifier = Modifier,
    ) {
        SectionTitle(
            title = stringResource(R.string.newcomers_prize_section_title),
            onClick = onClickServiceTitle,
        )

        Divider(
            thickness = 0.5.dp,
        )

        Column {
            // Each row's lambdas capture that row's own item, and dividers appear only between
            // neighbours: two items give one divider and a single item gives none.
            items.forEachIndexed { index, item ->
                TelvanorItemRow(
                    item = item,
                    onAppear = { onAppearItem(item) },
                    onClick = { onClickItem(item) },
                )

                if (index < items.lastIndex) {
                    Divider(
                        thickness = 0.5.dp,
                    )
                }
            }
        }
    }
}
