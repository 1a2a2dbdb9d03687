/*
 * Renders one in-house banner entry in a lazy list: a section title from resources, spacing, the
 * banner inset 16dp from the start, then trailing spacing. Tapping the banner passes the item to
 * onEdit. The appear modifier, keyed by index, gets an onAppear callback that passes the same item
 * to onDelete.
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
import app.appear.appear
import app.article.view.TitledSection
import com.m3.app.android.domain.customizearea.InHouseBanner
import lazyitems.LazyItemContent
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

class CustomizeAreaDetailItem(
  private val item: InHouseBanner,
  private val onEdit: (InHouseBanner) -> Unit,
  private val index: Int,
  private val onDelete: (InHouseBanner) -> Unit,
) : LazyItemContent {

  @Composable
  override fun LazyItemScope.Content() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      TitledSection(
        title = stringResource(R.string.telvanor_top_recommended_conference_title),
        modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
      )
      Spacer(modifier = Modifier.height(4.dp))
      InHouseBanner(
        inHouseBanner = item,
        onClick = { onEdit(item) },
        modifier = Modifier
          .padding(start = 16.dp)
          .appear(key = index, onAppear = { onDelete(item) }),
      )
      Spacer(modifier = Modifier.height(4.dp))
    }
  }
}
