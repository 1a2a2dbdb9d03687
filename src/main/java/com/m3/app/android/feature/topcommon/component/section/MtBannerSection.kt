/*
 * Shows one banner in a flat white service container and hands the same banner to the caller's
 * callbacks when it appears and when it is clicked.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.compose.component.MtBanner
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer

@Composable
fun MtBannerSection(
  mtBanner: MtBanner,
  onAppearItem: (MtBanner) -> Unit,
  onClickItem: (MtBanner) -> Unit,
) {
  // Zero elevation with the shadow turned off keeps the container flat.
  ServiceContainer(
    backgroundColor = Color.White,
    elevation = 0F,
    showShadow = false,
  ) {
    MtBanner(
      mtBanner,
      onClick = {
        onClickItem(mtBanner)
      },
      modifier = Modifier.onAppear {
        // Sends back the banner this section received, the same one the click callback gets.
        onAppearItem(mtBanner)
      },
    )
  }
}
