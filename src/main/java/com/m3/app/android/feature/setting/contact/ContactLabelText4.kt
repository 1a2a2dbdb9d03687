/*
 * Shows the feedback email address as plain text from a string resource, with no click handling.
 */
package com.m3.app.android.feature.setting.contact

import AppResources.stringResource
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun ContactFeedbackEmailText() {
    Text(text = stringResource(R.string.common_feedback_email_address))
}
