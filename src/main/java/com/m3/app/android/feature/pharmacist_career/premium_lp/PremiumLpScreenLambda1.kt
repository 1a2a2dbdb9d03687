/*
 * Defines a content lambda that shows the R.string.premium_lp_dialog_confirm string as a Material
 * Text.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_career.R

/**
 * The RowScope receiver lets this be passed as the content of a Material Button or TextButton
 * without wrapping.
 */
private val premiumLpDialogConfirmLabel: @Composable RowScope.() -> Unit = {
  Text(
    text = stringResource(id = R.string.premium_lp_dialog_confirm),
  )
}
