/*
 * Lays out every announcement of a TopItem.Top as a vertical stack of label badges, 8dp apart and
 * inset 16dp from the start and top. Each badge shows the announcement's text. It also passes that
 * announcement to onSelect through the appear modifier's callback, keyed by its groupId.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.appear.appear
import app.article.view.LabelBadge
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import lazyitems.LazyItemContent

internal class CustomizeAreaListItems(
  private val groups: TopItem.Top,
  private val onSelect: (CustomizeArea) -> Unit,
) : LazyItemContent {

  @Composable
  override fun LazyItemScope.Content() {
    Column(
      modifier = Modifier.padding(start = 16.dp, top = 16.dp),
      verticalArrangement = Arrangement.spacedBy(8.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // An empty announcements list still emits the padded Column, just with no badges.
      groups.announcements.forEach { model ->
        LabelBadge(
          label = model.text,
          modifier = Modifier.appear(
            key = model.groupId,
            onAppear = { onSelect(model) },
          ),
        )
      }
    }
  }
}
