/*
 * Defines a composable that draws the filled Home icon, labelled for accessibility with the
 * R.string.cd_navigate_up string.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

/**
 * It is internal rather than private so that premiumLpScreenSpecLambda6, in another file, can use
 * it as IconButton content.
 */
internal val premiumLpScreenSpecLambda5: @Composable () -> Unit = {
  Icon(
    imageVector = Icons.Filled.Home,
    contentDescription = stringResource(id = R.string.cd_navigate_up),
  )
}
