/*
 * Holds the content for a text button: one underlined Text showing the regist_login_bonus string,
 * with the link colour and bodyM style read from the theme's composition locals.
 */
package com.m3.app.android.feature.torvenor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import theme.LocalColors
import theme.LocalTypography

object TorveNorComposables {
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.regist_login_bonus),
            color = LocalColors.current.textLink,
            style = LocalTypography.current.bodyM,
            textDecoration = TextDecoration.Underline,
        )
    }
}
