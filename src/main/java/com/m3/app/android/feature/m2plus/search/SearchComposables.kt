/*
 * Holds the search icons and the progress row as lambda values, created once with the object, so
 * callers can pass them as composable slot parameters.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SearchComposables {
    /**
     * The LazyItemScope receiver lets this be handed directly to a lazy list's item content.
     */
    val progressItemContent: @Composable LazyItemScope.() -> Unit =
        { ProgressItemContent() }

    val backIconContent: @Composable () -> Unit =
        { BackIconContent() }

    val closeIconContent: @Composable () -> Unit =
        { CloseIconContent() }

    val arrowRightIconContent: @Composable () -> Unit =
        { ArrowRightIconContent() }
}
