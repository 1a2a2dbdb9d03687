/*
 * Renders the message list screen body as LazyItemContent. invoke applies the padding it is given
 * to a Column and passes the state and event callback from the constructor to EDetailClickAction,
 * which draws the content.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import wa.LazyItemContent

internal class MrMessageListScreenContent(
  private val state: MrMessageListContract.MrMessageListState,
  private val onEvent: (MrMessageListContract.MrMessageListAction) -> Unit,
) : LazyItemContent {
  @Composable
  override operator fun invoke(padding: PaddingValues) {
    Column(
      modifier = Modifier.padding(padding),
    ) {
      EDetailClickAction(state = state, onEvent = onEvent)
    }
  }
}
