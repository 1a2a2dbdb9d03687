package com.m3.app.android.feature.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import designsystem.LocalColors
import designsystem.LocalTypography

/**
 * ログイン画面で使う定型のComposableラムダ
 */
object LoginComposables {
    /**
     * Held as vals so every screen passes the same lambda instance; stringResource resolves inside
     * composition, so the text follows the current locale.
     */
    val LoginTitleLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_title))
    }

    val LoginSubtitleLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_subtitle))
    }

    /**
     * RowScope receiver lets these lambdas be passed straight as a Button's content slot.
     */
    val PulseButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = R.string.login_button_label))
    }

    /**
     * Link-styled text reads typography and colors from the design-system locals, so it must run
     * under a provider of both.
     */
    val TextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.login_gotit_label),
            style = LocalTypography.current.bodyS,
            color = LocalColors.current.textLink
        )
    }

    val AnnotatedTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = buildAnnotatedString {
            // Plain help text comes first; only the appended button label gets the heading style.
            append(stringResource(id = R.string.login_help_label))
            // The heading typography is turned into a SpanStyle so it applies to this span alone.
            withStyle(
                style = LocalTypography.current.headingXXS.toSpanStyle()
            ) {
                append(stringResource(id = R.string.login_help_button_label))
            }
        })
    }

    /**
     * Shows the fault dialog title, not a login label; ProfileCheckButton uses it.
     */
    val LinkTextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = R.string.fault_dialog_title))
    }

    val LabelTextLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_id_label))
    }

    val HintTextLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_id_hint))
    }
}
