package com.m3.app.android.feature.mitaro.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

/**
 * Holds a composable that shows the MitaRo detail title, stored once as a shared lambda value.
 */
internal object MitaRoDetailScreenComposables {

  val textLambda: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.mitaro_detail_title),
    )
  }
}
