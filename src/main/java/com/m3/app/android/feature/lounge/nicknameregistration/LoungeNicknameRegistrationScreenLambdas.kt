/*
 * Holds fixed composable content for the lounge nickname registration screen: a title, a close
 * icon, two bold button labels and a cancel dropdown entry. All text comes from string resources,
 * so it follows the app's locale.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.lounge.R.string as RString

/**
 * The type is inferred as a composable with no receiver, unlike the RowScope label lambdas below.
 */
internal val titleTextLambda =
    @Composable {
        Text(
            text = stringResource(
                id = RString.feature_lounge_nickname_registration_title_text,
            ),
        )
    }

/**
 * This shares its name with the group list iconLambda, but the two live in different packages, so
 * they do not clash.
 */
internal val iconLambda =
    @Composable {
        Icon(
            imageVector = Icons.Sharp.Close,
            contentDescription = stringResource(id = RString.close),
        )
    }

/**
 * The 13.sp size and bold weight match textButtonLabelLambda, so change both together to keep the
 * two labels consistent.
 */
internal val buttonLabelLambda: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(
                id = RString.feature_lounge_nickname_registration_button_label,
            ),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }

/**
 * This uses the general register string rather than a screen-specific one.
 */
internal val textButtonLabelLambda: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(id = RString.register),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }

/**
 * This only draws the cancel text, so the dismiss action must be supplied by the caller.
 */
internal val dropdownItemLambda: @Composable (RowScope.() -> Unit) =
    {
        Text(
            text = stringResource(id = RString.cancel),
        )
    }
