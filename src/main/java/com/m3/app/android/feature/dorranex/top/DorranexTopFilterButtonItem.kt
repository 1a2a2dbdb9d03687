/*
 * Lazy-list entry that draws a padded touch target whose click runs an ItemSelectAction wrapping
 * onAction.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.fenvozo.filter.ItemSelectAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction

class DorranexTopFilterButtonItem(
  private val onAction: (DorranexTopAction) -> Unit,
) : LazyItemContent {
  @Composable
  override operator fun invoke(item: LazyItemScope) {
    // The click handler is only recreated when onAction changes.
    val onClick = remember(onAction) { ItemSelectAction(24, onAction) }
    // MinTouchTarget gets the remembered handler, so building the ItemSelectAction inline here
    // would hand it a new object on every recomposition; padding is 10dp left and right, 8dp top
    // and bottom.
    MinTouchTarget(
      onAction = onClick,
      modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
    )
  }
}
