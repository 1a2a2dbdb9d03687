/*
 * Holds one shared composable lambda that shows the medical AI detail title string as plain text.
 */
package com.m3.app.android.feature.medical_ai.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ComposableSingletonsElraVelDetailScreenKt {
    @JvmField
    val lambda: @Composable () -> Unit = {
        Text(text = stringResource(R.string.medical_ai_detail_title))
    }
}
