/*
 * Renders the contact screen's title as plain text from a string resource.
 */
package com.m3.app.android.feature.setting.contact

import AppResources.stringResource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ContactTitleText() {
    Text(text = stringResource(R.string.contact_title))
}
