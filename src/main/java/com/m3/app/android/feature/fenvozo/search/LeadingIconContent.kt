/*
 * Shows an icon from t.f_2.a() with no content description;
 * SearchScreenComposables.searchIconComposable wraps it as a lambda.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable

internal object LeadingIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = t.f_2.a(),
            contentDescription = null,
        )
    }
}
