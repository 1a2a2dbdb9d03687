/*
 * Lays out a section title that calls onTitleClick, then a divider, then one entry per message,
 * each with its own appear and click callbacks bound to that message. Unlike ItemList, it adds no
 * card or theme wrapper.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.obrivio.model.ObrivioListItem

@Composable
fun ObrivioItemColumn(
    onTitleClick: () -> Unit,
    items: List<ObrivioListItem.Message>,
    onAppearItem: (ObrivioListItem.Message) -> Unit,
    onClickItem: (ObrivioListItem.Message) -> Unit,
) = Column {
    SectionTitle(stringResource(R.string.mainScreen_obrivio), onClick = onTitleClick)
    Divider(thickness = 0.5.dp)
    Column {
        items.forEachIndexed { index, item ->
            showItem(
                content = item,
                onAppear = { onAppearItem(item) },
                onClick = { onClickItem(item) },
            )
            // A divider follows every entry but the last, so n messages get n minus 1 dividers and
            // an empty list gets none.
            if (index < items.lastIndex) {
                Divider(thickness = 0.5.dp)
            }
        }
    }
}
