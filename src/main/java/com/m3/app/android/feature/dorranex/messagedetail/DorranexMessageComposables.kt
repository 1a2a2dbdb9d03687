/*
 * Holds one composable lambda that renders the message detail title as Text, resolving the string
 * during composition.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object DorranexMessageComposables {
    /**
     * The text comes from a string resource.
     */
    val contentLambda: @Composable () -> Unit = { Text(text = stringResource(R.string.dorranex_message_detail_title)) }
}
