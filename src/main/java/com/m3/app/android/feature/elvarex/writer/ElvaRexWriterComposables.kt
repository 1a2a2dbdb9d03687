/*
 * Text composables for the writer screen: one shows the empty-list error message, the other the
 * writer detail title.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The string is resolved on each composition, so it follows the current configuration.
 */
internal val composableContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.members_media_error_empty_list))
}

internal object ElvaRexWriterComposables {
    /** The writer detail's title in its top bar. */
    val titleContent: @Composable () -> Unit = {
        Text(text = stringResource(R.string.members_media_label_writer_detail))
    }
}
