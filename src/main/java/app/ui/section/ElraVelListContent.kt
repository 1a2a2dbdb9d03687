/*
 * Renders a list section as a column: a clickable header with text from a string resource, a 0.5dp
 * divider, and then one ElraVelItem for each entry in list order. Dividers appear only between
 * entries.
 */
package app.ui.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.elravel.model.ElraVelListItem

@Composable
fun ElraVelListContent(
    onClickTitle: () -> Unit,
    items: List<ElraVelListItem>,
    onAppearItem: (ElraVelListItem) -> Unit,
    onClickItem: (ElraVelListItem) -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SectionTitle(stringResource(R.string.search_header_medical_ai), onClick = onClickTitle)

        // This divider stays even when items is empty, which leaves only the header and this
        // single line.
        Divider(thickness = 0.5.dp)

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Callbacks are wrapped per item so ElraVelItem reports events without receiving the
            // handlers' item parameter.
            items.forEachIndexed { index, item ->
                ElraVelItem(item, { onAppearItem(item) }, { onClickItem(item) })
                // 最後の項目の後には区切り線を入れない
                if (index < items.lastIndex) {
                    Divider(thickness = 0.5.dp)
                }
            }
        }
    }
}
