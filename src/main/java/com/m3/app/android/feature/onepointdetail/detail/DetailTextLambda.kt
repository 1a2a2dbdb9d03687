/*
 * Shows the detail screen's title, read from string resources, as plain material Text.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

@Composable
fun DetailText() {
    Text(text = stringResource(R.string.onepointdetail_detail_title))
}
