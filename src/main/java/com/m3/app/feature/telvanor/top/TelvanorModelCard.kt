/*
 * Renders one category section as a lazy list entry: the section title, one ItemRow for its item,
 * an inset divider and spacing. The row's two click paths go to separate callbacks. An item click
 * calls onPrimaryClick and an entry click calls onSecondaryClick, and both receive the section's
 * single item.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.TitledSection
import app.ui.ColoredDivider
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.domain.telvanor.model.TelvanorTopCategorySection
import lazyitems.LazyItemContent

internal class TelvanorModelCard(
  private val model: TelvanorTopCategorySection,
  private val onPrimaryClick: (TelvanorListItem) -> Unit,
  private val onSecondaryClick: (TelvanorListItem) -> Unit,
) : LazyItemContent {

  @Composable
  override fun LazyItemScope.Content() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      TitledSection(
        title = model.title,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
      )
      Spacer(modifier = Modifier.height(4.dp))
      // The row gets a bare Modifier, so this card adds no padding or size constraints to it.
      ItemRow(
        item = model.item,
        onClickItem = { onPrimaryClick(model.item) },
        onClickEntry = { onSecondaryClick(model.item) },
        modifier = Modifier,
      )
      // The divider is inset 16dp at the start only, so it still reaches the end edge.
      ColoredDivider(modifier = Modifier.padding(start = 16.dp))
      Spacer(modifier = Modifier.height(4.dp))
    }
  }
}
