/*
 * Builds the back icon button for the lounge group screen. Tapping it calls finishActivity, and
 * its icon comes from loungeIcon.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * ラウンジグループ 戻るボタン
 */
private class LoungeGroupBackButton(private val finishActivity: () -> Unit) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    // With no changed inputs and a skipping composer, the button is not recomposed.
    if ((p2 and 0xb) == 0x2 && p1.skipping) {
      p1.skipToGroupEnd()
    } else {
      IconButton(
        onClick = {
          finishActivity()
        },
        modifier = Modifier,
        content = loungeIcon,
      )
    }
  }
}
