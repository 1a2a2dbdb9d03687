/*
 * Holds a private composable lambda that shows the lifestyle detail error text.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.lifestyle.R

/**
 * The string resource is read during composition.
 */
private val textLambda = @Composable {
    Text(text = stringResource(R.string.lifestyle_detail_error_indicator))
}
