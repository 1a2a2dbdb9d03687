/*
 * Turns a tap on a customize-area row into an AppearCustomizeArea action carrying that row's
 * customizeArea, and can be passed anywhere a () -> Unit click handler is expected.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction
import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopState

class CategoryClick(
  private val onAction: (DorranexTopAction) -> Unit,
  private val row: DorranexTopState.ListRow.CustomizeAreaRow,
) : () -> Unit {
  override operator fun invoke() {
    onAction(DorranexTopAction.AppearCustomizeArea(customizeArea = row.customizeArea))
  }
}
