package com.m3.app.android.feature.members_media.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A top-level value keeps one lambda instance, so every use shares it and no new one is created
 * per composition.
 */
val detailTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(2131886672))
}
