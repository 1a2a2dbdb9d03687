/*
 * Draws one in-house banner as a lazy-list item. A tap on the banner area and a click through
 * combinedClick both pass the area to onAreaSelected. The current value of stateHolder is passed
 * as the key of the click modifier.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import banner.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBanner as InHouseBannerItem

/**
 * キャリア支援トップ画面のカスタマイズエリアの項目
 */
class CareerTopCustomizeItem(
  val stateHolder: MutableIntState,
  val area: InHouseBannerItem,
  val onAreaSelected: (InHouseBannerItem) -> Unit,
  val onAreaLongPressed: (InHouseBannerItem) -> Unit,
) : @Composable LazyItemScope.() -> Unit {
  @Composable
  override fun invoke(item: LazyItemScope) {
    InHouseBanner(
      area = area,
      onTapArea = {
        onAreaSelected(area)
      },
      modifier = Modifier.combinedClick(
        key = stateHolder.intValue,
        onClick = {
          onAreaSelected(area)
        },
      ),
    )
  }
}
