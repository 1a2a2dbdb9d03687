package com.m3.app.android.feature.news.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Composable lambdas stored once, so callers pass the same instance on every recomposition.
 */
internal object NewsDetailComposables {
  /**
   * Title shown at the top of the bottom sheet.
   */
  val bottomSheetTitleComposable: @Composable () -> Unit = {
    Text(text = stringResource(R.string.compose_bottom_sheet_title))
  }
}
