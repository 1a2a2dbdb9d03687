/*
 * Holds the premium landing page's button labels and its header and footer texts as composable
 * lambdas, each resolving its string resource at composition.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

internal object TextButtonComposables {
    /**
     * Both button labels take a RowScope receiver so they can fill a button's RowScope content
     * slot.
     */
    val primaryTextButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.premium_lp_dialog_confirm))
    }

    val secondaryTextButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.premium_lp_view_details))
    }

    val headerText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.feature_premium_title))
    }

    val footerText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.premium_lp_cancel))
    }
}
