/*
 * Defines a receiver-less composable lambda that shows the R.string.email_address string.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

/**
 * The text is resolved by stringResource on each composition, so it follows the current
 * configuration.
 */
private val premiumLpScreenSpecLambda1: @Composable () -> Unit = {
  Text(
    text = stringResource(id = R.string.email_address),
  )
}
