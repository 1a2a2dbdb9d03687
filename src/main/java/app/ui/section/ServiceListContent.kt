/*
 * Lays out a titled list of FenvoZoMedicine entries: a section title that passes clicks to
 * onClickTitle, a thin divider, then one ServiceListItem per entry. Each item's click and appear
 * events are bound to the caller's per-item callbacks.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.ui.components2.SectionTitle

@Composable
fun ServiceListContent(
    onClickTitle: () -> Unit,
    items: List<FenvoZoMedicine>,
    onAppearItem: (FenvoZoMedicine) -> Unit,
    onClickItem: (FenvoZoMedicine) -> Unit
    ) {
    Column {
        SectionTitle(
            title = stringResource(R.string.recommendation_and_service_list),
            onClick = onClickTitle
        )
        Divider(thickness = 0.5.dp)
        Column {
            items.forEachIndexed { index, item ->
                ServiceListItem(
                    item = item,
                    onClick = { onClickItem(item) },
                    onAppear = { onAppearItem(item) }
                )
                // Dividers go only between rows: three items give two dividers, and one item or an
                // empty list gives none.
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
