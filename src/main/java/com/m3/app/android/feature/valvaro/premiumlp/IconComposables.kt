package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Each icon's contentDescription is resolved at composition, giving screen readers a label.
 */
internal object IconComposables {
    val bodyText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.premium_lp_restore_purchases))
    }

    val iconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = stringResource(Res.string.action_close))
    }

    /**
     * The onClick is empty, so a tap runs no action; a handler must be added here to make it act.
     */
    val iconButtonLambda: @Composable () -> Unit = {
        IconButton(onClick = {}) { iconLambda() }
    }

    /**
     * Shows the same string resource as bodyText and subtitleText, so a change to that resource
     * alters all three.
     */
    val labelText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.premium_lp_restore_purchases))
    }

    val secondIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = stringResource(Res.string.action_close))
    }

    val secondIconButton: @Composable () -> Unit = {
        IconButton(onClick = {}) { secondIcon() }
    }

    val subtitleText: @Composable () -> Unit = {
        Text(text = stringResource(Res.string.premium_lp_restore_purchases))
    }

    val thirdIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Info, contentDescription = stringResource(Res.string.action_close))
    }

    val thirdIconButton: @Composable () -> Unit = {
        IconButton(onClick = {}) { thirdIcon() }
    }
}
