/*
 * Lazy-list entry that shows a title line whose text is a string resource with state.categoryTitle
 * filled into its format argument, so the title comes from the state passed at construction.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState
import app.article.view.LazyItemTitle

class DorranexTopCountTextItem(
  private val state: DorranexTopState,
) : LazyItemContent {
  @Composable
  override operator fun invoke(item: LazyItemScope) {
    LazyItemTitle(
      item = item,
      text = stringResource(2131886486, state.categoryTitle),
    )
  }
}
