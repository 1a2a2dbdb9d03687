/*
 * Draws the outlined back arrow icon, exposed through an invoke operator so any composable can
 * call BackIconContent() directly.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object BackIconContent {
    @Composable
    operator fun invoke() {
        // stringResource reads the description during composition, so it tracks the active locale.
        Icon(
            imageVector = Icons.Outlined.ArrowBack,
            contentDescription = stringResource(R.string.cd_icon_back)
        )
    }
}
