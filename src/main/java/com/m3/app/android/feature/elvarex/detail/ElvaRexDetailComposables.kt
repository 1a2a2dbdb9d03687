/*
 * Holds one composable lambda, created with the object, that renders the title string resource as
 * Text; callers share this one instance.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

internal object ElvaRexDetailComposables {
    val titleTextLambda = @Composable {
        Text(stringResource(R.string.members_media_title))
    }
}
