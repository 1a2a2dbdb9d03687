/*
 * Keeps fixed composable lambdas as singleton fields, so each recomposition reuses the same
 * instances instead of building new ones. Two of them show string resources as text, one draws a
 * divider in the theme's divider colour, and one draws a themed navigation icon.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import icons.AppIcons
import app.theme2.AppTheme

internal object ComposableSingletons {
    val textLambda: @Composable () -> Unit = {
        Text(
            text 
            = stringResource(2131886563),
        )
    }

    val tabRowLambda: @Composable () -> Unit = {
        TabRowDefaults.Divider(
            color = AppTheme.LocalColors.current.divider,
        )
    }

    /**
     * The icon is 28 dp square and tinted with the theme's icon colour, and its content
     * description comes from a string resource.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = AppIcons.navigationIcon(),
            contentDescription = stringResource(2131886520),
            modifier = Modifier.size(28.dp),
            tint = AppTheme.LocalColors.current.icon,
        )
    }

    /**
     * The RowScope receiver matches the content slot that Material buttons take.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text 
            = stringResource(2131886605),
        )
    }
}
