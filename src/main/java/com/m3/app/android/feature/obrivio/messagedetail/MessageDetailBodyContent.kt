package com.m3.app.android.feature.obrivio.messagedetail

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import composeui.LazyItemContent

/**
 * Body of the scaffold: the pager inside a column that applies the scaffold's inner padding.
 */
class MessageDetailBodyContent(
  val state: ObrivioMessageDetailContract.ObrivioMessageDetailState,
  val onAction: (HasDetailUrl) -> Unit,
  val onViewClick: (view: View) -> Unit,
  val onError: (AppException) -> Unit
) : LazyItemContent {

  @Composable
  override fun invoke(
    innerPadding: PaddingValues,
  ) {
    // Padding goes on the column so the pager is laid out below the top bar instead of under it.
    Column(modifier = Modifier.padding(innerPadding)) {
      ObrivioDetailPager(
        state,
        androidx.compose.foundation.layout.n_2.a(Modifier),
        onAction,
        onViewClick,
        onError
      )
    }
  }
}
