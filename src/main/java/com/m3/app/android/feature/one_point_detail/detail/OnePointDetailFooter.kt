/*
 * Shows an optional customize area below a thin divider, and passes that same area object to the
 * caller's appearance and click callbacks.
 */
package com.m3.app.android.feature.one_point_detail.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
internal fun OnePointDetailFooter(
  modifier: Modifier = Modifier,
  customizeArea: CustomizeArea?,
  onAppearCustomizeArea: (CustomizeArea?) -> Unit,
  onClickCustomizeArea: (CustomizeArea?) -> Unit,
) {
  Column(modifier = modifier) {
    // When the area is null, the Column stays empty: no divider and no area are drawn, and neither
    // callback can fire.
    if (customizeArea != null) {
      Divider(thickness = 0.5.dp)
      CustomizeArea(
        customizeArea,
        {
          onClickCustomizeArea(customizeArea)
        },
        Modifier.onAppear(
          action = {
            onAppearCustomizeArea(customizeArea)
          },
        ),
        expand = true,
      )
    }
  }
}
