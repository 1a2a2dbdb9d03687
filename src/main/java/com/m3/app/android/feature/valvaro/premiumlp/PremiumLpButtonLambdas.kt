package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

/**
 * Premium LP のボタンで使う Composable content lambda。
 */
internal object PremiumLpButtonLambdas {
    /**
     * Button の content lambda。
     */
    val buttonLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.premium_account_creation)) }
}
