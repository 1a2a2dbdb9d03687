/*
 * Shows the message detail screen's title as plain Text from a string resource.
 */
package com.m3.app.android.feature.dorranex.message_detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.dorranex.R

@Composable
internal fun DorranexMessageDetailTitle() {
    Text(text = stringResource(id = R.string.dorranex_str_0040))
}
