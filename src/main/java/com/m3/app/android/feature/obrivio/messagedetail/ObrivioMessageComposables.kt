/*
 * Holds one composable lambda that shows the message detail title from string resources.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

object ObrivioMessageComposables {
    /**
     * Kept in an object, so every caller shares this one lambda instance.
     */
    val composableLambda: @Composable () -> Unit = @Composable {
        Text(text = stringResource(R.string.obrivio_message_detail_title))
    }
}
