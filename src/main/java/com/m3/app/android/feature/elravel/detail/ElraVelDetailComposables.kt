/*
 * Holds a composable lambda that shows the detail body text, taken from a string resource.
 */
package com.m3.app.android.feature.elravel.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ElraVelDetailComposables {
    val contentLambda = @Composable {
        Text(
            stringResource(R.string.feature_elravel_detail_body_text),
        )
    }
}
