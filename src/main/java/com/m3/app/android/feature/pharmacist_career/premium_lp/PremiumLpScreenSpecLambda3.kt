/*
 * Builds an IconButton that calls First.onClickBack when tapped and draws
 * premiumLpScreenSpecLambda2 as its content.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

private val premiumLpScreenSpecLambda3: @Composable () -> Unit = {
  IconButton(
    onClick = First.onClickBack,
    content = premiumLpScreenSpecLambda2,
  )
}
