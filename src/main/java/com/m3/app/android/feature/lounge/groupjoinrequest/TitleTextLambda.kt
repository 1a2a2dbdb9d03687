/*
 * Composable that shows the localized join-request screen title as plain text with default
 * styling.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("Unused")
internal val TitleTextLambda: @Composable (() -> Unit) = {
    Text(text = stringResource(id = R.string.title_lounge_group_join_request))
}
