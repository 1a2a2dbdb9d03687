/*
 * Holds fixed composable lambdas for the lounge terms-of-service screen: an empty slot, an icon
 * and two bold 13sp text labels. Being object vals, each lambda is created once and the same
 * instance is handed out on every read.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import icons.IconVectors

internal object ComposableSingletonsLoungeTermsOfServiceScreenKt {
    /**
     * Renders nothing, for slots that must be filled but stay blank.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The description is read through stringResource during composition, so it follows the current
     * locale.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = IconVectors.icon(),
            contentDescription = stringResource(2131886407),
        )
    }

    /**
     * The RowScope receiver matches row-based content slots, such as Material Button content.
     */
    val buttonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886615),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Styled the same as buttonText; only the string resource differs.
     */
    val textButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(2131886616),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
