/*
 * Shows an icon from s.a_2.a() with no content description, and must be called from composition.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal object CloseIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = s.a_2.a(),
            contentDescription = null,
        )
    }
}
