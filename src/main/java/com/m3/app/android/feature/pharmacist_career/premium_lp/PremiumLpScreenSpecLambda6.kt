/*
 * Builds an IconButton that calls Second.onClickBack when tapped and draws
 * premiumLpScreenSpecLambda5 as its content.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

private val premiumLpScreenSpecLambda6: @Composable () -> Unit = {
  IconButton(
    onClick = Second.onClickBack,
    content = premiumLpScreenSpecLambda5,
  )
}
