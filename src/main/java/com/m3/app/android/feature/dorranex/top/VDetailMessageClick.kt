/*
 * Sends ClickVDetailMessage with the row's item to onAction on each call; row.item must be a
 * VDetailMessage, since any other item type makes the cast throw ClassCastException.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState

class VDetailMessageClick(
  private val onAction: (DorranexTopAction) -> Unit,
  private val row: DorranexTopState.ListRow.DorranexRow,
) : () -> Unit {
  override operator fun invoke() {
    onAction(DorranexTopAction.ClickVDetailMessage(item = row.item as DorranexListItem.VDetailMessage))
  }
}
