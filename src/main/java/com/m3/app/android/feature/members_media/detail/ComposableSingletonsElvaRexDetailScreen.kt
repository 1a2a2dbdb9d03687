/*
 * Shows the localized members media title as a Compose text, kept as a reusable composable lambda.
 */
package com.m3.app.android.feature.members_media.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

val detailTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(R.string.members_media_title))
}
