package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.valvaro.R

/**
 * Premium LP 画面で使う Text の Composable content lambda 群。
 */
internal object PremiumLpTextLambdas {
    /**
     * TextButton の content lambda。
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }

    /**
     * Text を表示する content lambda。
     */
    val secondaryLabelLambda: @Composable () -> Unit = { Text(text = stringResource(R.string.premium_pharmado_serious)) }

    /**
     * Text を表示する content lambda。
     */
    val tertiaryLabelLambda: @Composable () -> Unit =
        { Text(text = stringResource(R.string.free_pharmado_frequency_message_posting)) }

    /**
     * Button の content lambda。
     */
    val buttonLabelLambda: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.premium_pharmado_apply)) }
}
