package com.m3.app.android.feature.members_media.writer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Label composable that shows one string resource and holds no state.
 */
val `lambda-1`: @Composable () -> Unit = @Composable {
        Text(text = stringResource(2131886677))
    }
