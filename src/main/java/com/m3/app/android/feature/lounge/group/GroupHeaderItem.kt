/*
 * Renders the group header as a lazy list item by passing the stored group and its four click
 * callbacks to GroupHeader, along with the composer it receives.
 */
package com.m3.app.android.feature.lounge.group

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import lounge.Group

/**
 * グループヘッダー
 */
private class GroupHeaderItem(
  private val group: Group,
  private val onClickJoin: () -> Unit,
  private val onClickLeave: () -> Unit,
  private val onClickMemberCount: () -> Unit,
  private val onClickTopicCount: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
  override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
    // When the flags in p3 show no relevant input changed and the composer allows skipping, the
    // header is left as last composed.
    if ((p3 and 0x51) == 0x10 && p2.skipping) {
      p2.skipToGroupEnd()
    } else {
      GroupHeader(
        group = group,
        onClickJoin = onClickJoin,
        onClickLeave = onClickLeave,
        onClickMemberCount = onClickMemberCount,
        onClickTopicCount = onClickTopicCount,
        composer = p2,
        changed = 0x8,
      )
    }
  }
}
