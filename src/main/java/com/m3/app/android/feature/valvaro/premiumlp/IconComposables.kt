package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

/**
 * The top bar's parts of the three steps: the title and a back button that reports the back tap
 * of its step (the screen binds the steps' onClickBack callbacks).
 * Each icon's contentDescription is resolved at composition, giving screen readers a label.
 */
internal object IconComposables {
    val bodyText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.premium_lp_restore_purchases))
    }

    val iconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_close))
    }

    val iconButtonLambda: @Composable () -> Unit = {
        IconButton(onClick = { PremiumLpFirstStepEntry.onClickBack() }) { iconLambda() }
    }

    /**
     * Shows the same string resource as bodyText and subtitleText, so a change to that resource
     * alters all three.
     */
    val labelText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.premium_lp_restore_purchases))
    }

    val secondIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_close))
    }

    val secondIconButton: @Composable () -> Unit = {
        IconButton(onClick = { PremiumLpSecondStepRoute.onClickBack() }) { secondIcon() }
    }

    val subtitleText: @Composable () -> Unit = {
        Text(text = stringResource(R.string.premium_lp_restore_purchases))
    }

    val thirdIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.action_close))
    }

    val thirdIconButton: @Composable () -> Unit = {
        IconButton(onClick = { PremiumLpThirdStepRoute.onClickBack() }) { thirdIcon() }
    }
}
