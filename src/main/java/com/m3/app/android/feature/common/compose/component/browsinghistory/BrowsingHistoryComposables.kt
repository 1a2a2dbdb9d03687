package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.R

/**
 * Each label lambda is held in a val of this object, so every use shares one instance instead of
 * creating a new lambda per call.
 */
internal object BrowsingHistoryComposables {
    val clearButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.common_clear))
    }

    val actionButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(R.string.common_action))
    }

    val textLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.common_history))
    }
}
