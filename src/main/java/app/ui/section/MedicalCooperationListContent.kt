/*
 * Lays out the medical cooperation list: a clickable section title, a hairline divider, then one
 * MedicalCooperationItemCard per item, with dividers only between rows.
 */
package app.ui.section

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import app.ui.components2.SectionTitle

@Composable
internal fun MedicalCooperationListContent(
  onClickTitle: () -> Unit,
  items: List<ValreVexListItem>,
  onAppearItem: (ValreVexListItem) -> Unit,
  onClickItem: (ValreVexListItem) -> Unit,
) {
  Column {
    SectionTitle(
      text = stringResource(id = R.string.title_medical_cooperation_section),
      onClickTitle = onClickTitle,
    )

    Divider(thickness = 0.5.dp)

    Column {
      items.forEachIndexed { index, item ->
        val onAppear = remember(onAppearItem, item) { { onAppearItem(item) } }
        val onClick = remember(onClickItem, item) { { onClickItem(item) } }
        MedicalCooperationItemCard(
          item = item,
          onAppear = onAppear,
          onClick = onClick,
        )
        // With three items lastIndex is 2, so dividers follow rows 0 and 1 only. An empty list
        // draws just the title and its divider.
        if (index < items.lastIndex) {
          Divider(thickness = 0.5.dp)
        }
      }
    }
  }
}
