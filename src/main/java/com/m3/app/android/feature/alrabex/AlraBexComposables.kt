/*
 * Supplies a top list item whose content is just an empty Box with a plain Modifier.
 */
package com.m3.app.android.feature.alrabex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object AlraBexComposables {
    // Empty box used as list item content.
    val topItemContent: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier) {}
    }
}
