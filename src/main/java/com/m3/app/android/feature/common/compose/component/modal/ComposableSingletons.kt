package com.m3.app.android.feature.common.compose.component.modal

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.R

/**
 * Holds a composable lambda as a single shared instance so it is not re-created on each
 * recomposition; the integer is the key Compose uses to track this lambda.
 */
object `ComposableSingletons$TelvanorModalContentItemKt` {
    @JvmField
    val telvanorModalContentLambda: ComposableLambda = composableLambdaInstance(
        -297658019,
        false,
        @Composable fun RowScope.() {
            // Label text comes from resources, so it follows the device locale.
            Text(
                text = stringResource(id = R.string.telvanor_modal_content_non_death_day),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
        }
    )
}
