package com.m3.app.android.feature.melrelix.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Holds the item content as a single shared value, so every use passes the same lambda instance.
 */
object MelreLixTopLambdas {

    // Lazy list item content that shows the section title
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        ItemContentLambda.Content(this)
    }
}
