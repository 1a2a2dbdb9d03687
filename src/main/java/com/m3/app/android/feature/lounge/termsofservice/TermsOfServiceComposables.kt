/*
 * Holds the screen's composable lambdas as object properties, so each is created once and the same
 * instance is reused; @JvmStatic gives Java callers static getters.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close

// Composable lambdas shared by the terms of service screen.
object TermsOfServiceComposables {
    /**
     * Renders nothing when invoked.
     */
    @JvmStatic
    val PlaceholderLambda: @Composable () -> Unit = {
    }

    /**
     * Close icon with a localized content description for accessibility; CloseButton uses it as
     * its button content.
     */
    @JvmStatic
    val CloseIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(
                id = R.string.cd_close
            )
        )
    }

    /**
     * Row content text in bold 13 sp; it differs from TextButtonLambda only in its string
     * resource.
     */
    @JvmStatic
    val ButtonTextLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.lounge_agreed_to_designated_terms_most_use
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    @JvmStatic
    val TextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.lounge_agreed_to_designated_terms_normal_ver
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
