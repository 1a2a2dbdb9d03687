/*
 * Holds fixed composable lambdas for the login screen, each showing string resources as Text, to
 * be passed as slot content. The RowScope ones fit button content slots, and the others take no
 * receiver. Only the link label and the help text read the theme's typography or colors.
 */
package com.m3.app.android.feature.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import theme.LocalColors
import theme.LocalTypography

/**
 * ログイン画面で使う定型のComposableラムダ
 */
object LoginComposables {
    val LoginTitleLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.login_title))
    }

    val LoginSubtitleLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_subtitle))
    }

    val PulseButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = R.string.login_button_label))
    }

    /**
     * Styled as a link: small body type in the theme's link color.
     */
    val TextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.login_gotit_label),
            style = LocalTypography.current.bodyS,
            color = LocalColors.current.textLink
        )
    }

    /**
     * Builds one Text from two strings, so the help label and the button label sit in a single
     * line of text.
     */
    val AnnotatedTextLambda: @Composable (RowScope.() -> Unit) = {
        // Resources and locals are read in composition, before the string is built.
        val helpLabel = stringResource(id = R.string.login_help_label)
        val helpButtonLabel = stringResource(id = R.string.login_help_button_label)
        val headingStyle = LocalTypography.current.headingXXS
        Text(text = buildAnnotatedString {
            append(helpLabel)
            // toSpanStyle keeps only the character styling of headingXXS, so only the button label
            // changes look; the help label keeps the Text's default style.
            withStyle(
                style = headingStyle.toSpanStyle()
            ) {
                append(helpButtonLabel)
            }
        })
    }

    /**
     * Despite its name, this shows the fault dialog title string; ProfileCheckButton uses it as
     * its button content.
     */
    val LinkTextButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = R.string.fault_dialog_title))
    }

    /**
     * Label and hint have no RowScope receiver, unlike the button contents above.
     */
    val LabelTextLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_id_label))
    }

    val HintTextLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.login_id_hint))
    }
}
