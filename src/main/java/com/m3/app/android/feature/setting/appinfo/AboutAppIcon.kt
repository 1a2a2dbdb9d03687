/*
 * Shows the about icon from AppIcons, with a string resource as its accessibility description.
 */
package com.m3.app.android.feature.setting.appinfo

import AppResources.stringResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import icons.AppIcons

@Composable
fun AboutAppIcon() {
    Icon(
        imageVector = AppIcons.About,
        contentDescription = stringResource(R.string.close),
    )
}
