/*
 * Holds a shared composable lambda that shows the lifestyle title string resource as Material
 * text.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

internal object LifestyleDetailComposables {
    val titleLambda: @Composable () -> Unit = { Text(stringResource(R.string.feature_lifestyle_title)) }
}
