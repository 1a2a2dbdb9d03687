/*
 * Holds one composable that shows the one-point detail error label as text, and nothing else.
 */
package com.m3.app.android.feature.one_point_detail.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.one_point_detail.R

@Suppress("unused")
internal object OnePointDetailDetailScreenLambda {
    val `lambda-1` = @Composable {
        Text(text = stringResource(R.string.feature_one_point_detail_error_label))
    }
}
