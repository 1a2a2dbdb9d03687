/*
 * Draws the 24px search drawable as an icon with no content description. painterResource loads it
 * from the app's resources, and SearchIconComposables wraps it for slots.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object SearchIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(com.m3.app.android.R.drawable.ic_24px_search),
            contentDescription = null,
        )
    }
}
