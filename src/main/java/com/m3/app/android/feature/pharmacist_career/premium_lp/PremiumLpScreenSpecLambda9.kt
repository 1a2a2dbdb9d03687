/*
 * Builds an IconButton that calls Third.onClickBack when tapped and draws
 * premiumLpScreenSpecLambda8 as its content.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

private val premiumLpScreenSpecLambda9: @Composable () -> Unit = {
  IconButton(
    onClick = Third.onClickBack,
    content = premiumLpScreenSpecLambda8,
  )
}
