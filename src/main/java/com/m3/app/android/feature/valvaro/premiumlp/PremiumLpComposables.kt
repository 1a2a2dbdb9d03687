package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Held as stored lambdas so screens pass the same slot content instead of building new lambdas.
 */
internal object PremiumLpComposables {
    val titleContent: @Composable () -> Unit = {
        captionText(stringResource(Res.string.premium_lp_title), null)
    }

    /**
     * Takes a RowScope receiver so it fits a button's content slot.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(Res.string.premium_lp_subscribe_button))
    }
}
