/*
 * Holds a composable lambda that draws PremiumLpFormText with the R.string.home_text string,
 * looked up through stringResource during composition.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

private val premiumLpFirstStepScreenLambda1: @Composable () -> Unit = {
  PremiumLpFormText(
    text = stringResource(id = R.string.home_text),
  )
}
