/*
 * Shows the contact remark as plain text read from a string resource.
 */
package com.m3.app.android.feature.setting.contact

import AppResources.stringResource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ContactRemarkText() {
    Text(text = stringResource(R.string.contact_remark))
}
