/*
 * Keeps the landing page title and subscribe-button label as composable lambdas that resolve their
 * strings when composed.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

internal object PremiumLpComposables {
    val titleContent: @Composable () -> Unit = {
        captionText(stringResource(R.string.premium_lp_title))
    }

    /**
     * RowScope receiver makes this fit a button's RowScope content slot.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.premium_lp_subscribe_button))
    }
}
