/*
 * Lazy-list entry that renders state.categoryTitle as a TitledSection heading with 16dp of space
 * above and 4dp below; the title comes from the state passed at construction.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState
import app.article.view.TitledSection

class DorranexTopHeaderItem(
  private val state: DorranexTopState,
) : LazyItemContent {
  @Composable
  override operator fun invoke(item: LazyItemScope) {
    TitledSection(
      title = state.categoryTitle,
      modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
    )
  }
}
