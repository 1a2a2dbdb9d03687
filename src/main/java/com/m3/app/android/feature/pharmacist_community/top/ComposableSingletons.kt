/*
 * Provides a composable lambda that draws the filled Create icon in white, with the customize
 * description string as its accessibility label.
 */
package com.m3.app.android.feature.pharmacist_community.top

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.pharmacist_community.R

/**
 * The description is resolved through stringResource, so this lambda can only be invoked inside a
 * composition.
 */
internal val lambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Create,
        contentDescription = stringResource(R.string.pharmacist_community_top_customize_description),
        tint = Color.White,
    )
}
