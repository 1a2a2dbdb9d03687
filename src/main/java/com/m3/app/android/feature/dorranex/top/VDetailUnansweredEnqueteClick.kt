/*
 * Sends ClickVDetailUnansweredEnqueteMessage with the row's item to onAction each time it is
 * invoked; row.item must be a VDetailUnansweredEnqueteMessage, because any other item type makes
 * the cast throw ClassCastException.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState

class VDetailUnansweredEnqueteClick(
  private val onAction: (DorranexTopAction) -> Unit,
  private val row: DorranexTopState.ListRow.DorranexRow,
) : () -> Unit {
  override operator fun invoke() {
    onAction(
      DorranexTopAction.ClickVDetailUnansweredEnqueteMessage(
        item = row.item as DorranexListItem.VDetailUnansweredEnqueteMessage,
      )
    )
  }
}
