/*
 * Defines a RowScope content lambda that shows the R.string.delete string as a Material Text.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

/**
 * Because of its RowScope receiver, it only fits slots that expect a Row-scoped lambda, such as
 * Button content.
 */
private val premiumLpScreenLambda2: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(id = R.string.delete),
  )
}
