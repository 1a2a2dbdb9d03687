package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object DorranexMessageComposables {
    /**
     * The text comes from a string resource referenced by raw id.
     */
    val contentLambda: @Composable () -> Unit = { Text(text = stringResource(2131886806)) }
}
