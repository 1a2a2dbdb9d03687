/*
 * Draws the outlined right-pointing keyboard arrow as a Material icon, exposed through an invoke
 * operator so callers can write ArrowRightIconContent() in composables.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object ArrowRightIconContent {
    @Composable
    operator fun invoke() {
        // The description is resolved by stringResource during composition, so it follows the
        // current locale.
        Icon(
            imageVector = Icons.Outlined.KeyboardArrowRight,
            contentDescription = stringResource(R.string.tcd_icon_clear)
        )
    }
}
