/*
 * Private composable lambdas that each show one step-screen string. Two take a RowScope receiver
 * for button content, and two take none.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Private top-level declarations are file-scoped, so these names can repeat elsewhere in the
 * package without clashing.
 */
private val TextButtonLabel: @Composable RowScope.() -> Unit = {
   Text(stringResource(R.string.test_premium_lp_1_next)) 
}

private val TextLabel: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_3_understand_my_future)) 
}

private val TextLabelAlt: @Composable () -> Unit = {
   Text(stringResource(R.string.test_premium_lp_1_simulate_influence)) 
}

private val TextButtonLabelAlt: @Composable RowScope.() -> Unit = {
   Text(stringResource(R.string.test_premium_lp_2_initial_value_note)) 
}
