package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Private to this file, so it is independent of the TextButtonLabel declared in
 * PremiumLpTextLambdas.kt despite the shared name.
 */
private val TextButtonLabel: @Composable RowScope.() -> Unit = {
   Text(stringResource(2131886605)) 
}

private val TextLabel: @Composable () -> Unit = {
   Text(stringResource(2131886951)) 
}

private val TextLabelAlt: @Composable () -> Unit = {
   Text(stringResource(2131886950)) 
}
