/*
 * Provides the contact-list label as a RowScope extension, so callers must invoke it inside a
 * Row-scoped content lambda.
 */
package com.m3.app.android.feature.setting.contact

import AppResources.stringResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ContactTextButtonText() {
    Text(text = stringResource(R.string.contact_list))
}
