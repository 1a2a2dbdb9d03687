/*
 * Renders the about screen's title as plain text read from a string resource.
 */
package com.m3.app.android.feature.setting.appinfo

import AppResources.stringResource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun AboutAppTitleText() {
    Text(text = stringResource(R.string.about_app_title))
}
