/*
 * Renders a point-club section: a clickable title, a thin divider, then a row of prize cards. Each
 * card sends its appearance and clicks back through the caller's callbacks, passing the prize it
 * shows.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import app.ui.components2.SectionTitle

@Composable
fun CyteVanListContent(
    onHeaderClick: () -> Unit,
    items: List<CyteVanPrize>,
    onAppearItem: (CyteVanPrize) -> Unit,
    onClickItem: (CyteVanPrize) -> Unit
) = Column {
    SectionTitle(
        text = stringResource(R.string.point_club),
        onClick = onHeaderClick
    )
    Divider(thickness = .5.dp)
    Row {
        // At most two prizes side by side; a spacer keeps a single prize at half width.
        val maxCount = 2
        // take returns at most two prizes, so any extras are dropped rather than wrapped. Each
        // lambda captures its own item, so a callback reports the prize that was drawn.
        for (item in items.take(maxCount)) {
            PrizeItem(
                modifier = Modifier.weight(1f),
                prize = item,
                onAppear = { onAppearItem(item) },
                onClick = { onClickItem(item) });
        }
        // With an empty list the spacer alone fills the row, leaving it blank. With two or more
        // prizes no spacer is added.
        if (items.size < maxCount) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
