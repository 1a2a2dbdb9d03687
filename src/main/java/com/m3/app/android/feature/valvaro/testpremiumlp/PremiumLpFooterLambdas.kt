/*
 * Private composable text lambdas for a finish dialog: an OK label, the dialog title and the
 * dialog message.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

/**
 * The RowScope receiver fits the content slot of a Material button, whose content runs in a row.
 */
private val TextButtonLabel: @Composable RowScope.() -> Unit = {
   Text(stringResource(R.string.common_ok)) 
}

private val TextLabel: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_finish_dialog_title)) 
}

private val TextLabelAlt: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_finish_dialog_message)) 
}
