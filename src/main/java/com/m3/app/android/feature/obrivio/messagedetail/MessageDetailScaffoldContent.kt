package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import composeui.LazyItemContent

/**
 * Joins the navigation bar and the pager body in one Scaffold, passing each the same state.
 */
class MessageDetailScaffoldContent(
  val state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
  val onNavigate: (ObrivioMessageDetailContract.MessageDetailEffect) -> Unit,
  val onAction: (HasDetailUrl) -> Unit,
  val onViewClick: (view: View) -> Unit,
  val onError: (AppException) -> Unit
) : LazyItemContent {

  @Composable
  override fun invoke(padding: PaddingValues) {
    // The outer padding goes on the Scaffold itself; the inner padding it computes is passed on to
    // the body separately.
    Scaffold(
      modifier = Modifier.padding(padding),
      topBar = {
        MessageDetailNavigationContent(state, onNavigate).invoke()
      },
      content = { innerPaddingValues ->
        MessageDetailBodyContent(state, onAction, onViewClick, onError).invoke(innerPaddingValues)
      }
    )
  }
}
