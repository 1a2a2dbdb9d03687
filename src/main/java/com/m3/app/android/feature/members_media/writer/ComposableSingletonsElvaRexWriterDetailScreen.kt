/*
 * Holds a composable lambda that shows the writer-detail label text, read from string resources.
 */
package com.m3.app.android.feature.members_media.writer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

val `lambda-1`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.members_media_label_writer_detail))
    }
