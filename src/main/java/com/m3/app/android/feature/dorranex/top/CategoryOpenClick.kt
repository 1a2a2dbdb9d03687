/*
 * Click handler for a customize-area row: each call sends ClickCustomizeArea, built from the
 * customizeArea of the row fixed at construction, to onAction.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState

class CategoryOpenClick(
  private val onAction: (DorranexTopAction) -> Unit,
  private val row: DorranexTopState.ListRow.CustomizeAreaRow,
) : () -> Unit {
  override operator fun invoke() {
    onAction(DorranexTopAction.ClickCustomizeArea(customizeArea = row.customizeArea))
  }
}
