/*
 * Shows the group name as a single line of text, recomposing only when the skip check fails.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextOverflow

/**
 * ラウンジグループ タイトル
 */
private class LoungeGroupTitle(private val uiState: LoungeGroupUiState) : (Composer, Int) -> Unit {
  override fun invoke(p1: Composer, p2: Int) {
    if ((p2 and 0xb) == 0x2 && p1.skipping) {
      p1.skipToGroupEnd()
    } else {
      // An absent group shows an empty title, and names too long for one line end in an ellipsis.
      Text(
        text = uiState.group?.name ?: "",
        overflow = TextOverflow.Ellipsis,
        maxLines = 0x1,
      )
    }
  }
}
