/*
 * Holds one composable lambda for the search icon, created once and reused wherever a slot needs
 * it.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.runtime.Composable

internal object SearchIconComposables {
    val searchIconLambda: @Composable () -> Unit = {
        SearchIconContent()
    }
}
