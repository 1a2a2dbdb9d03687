/*
 * Renders a category section as a lazy list entry. The section title has padding above and below,
 * then come one ItemRow for the section's item, a start-inset divider and a 4dp spacer. Clicks on
 * the row's item go to onPrimaryClick and clicks on its entry go to onSecondaryClick, each given
 * model.item.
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

/**
 * Same layout as TelvanorModelCard: title, single item row, inset divider and spacing; any change to
 * one should be checked against the other.
 */
internal class TelvanorModelCardAlt(
  private val model: TelvanorTopCategorySection,
  private val onPrimaryClick: (TelvanorListItem) -> Unit,
  private val onSecondaryClick: (TelvanorListItem) -> Unit,
) : LazyItemContent {

  @Composable
  override fun LazyItemScope.Content() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // The title comes straight from the section model, unlike the fixed resource title used in
      // CustomizeAreaDetailItem.
      TitledSection(
        title = model.title,
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
      )
      Spacer(modifier = Modifier.height(4.dp))
      // Both click lambdas read model.item when invoked, so they always pass the item held by this
      // instance.
      ItemRow(
        item = model.item,
        onClickItem = { onPrimaryClick(model.item) },
        onClickEntry = { onSecondaryClick(model.item) },
        modifier = Modifier,
      )
      ColoredDivider(modifier = Modifier.padding(start = 16.dp))
      Spacer(modifier = Modifier.height(4.dp))
    }
  }
}
