/*
 * A single ComposableLambdaImpl is built when the object is first accessed, and every caller
 * reuses that instance instead of creating a new lambda per composition.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambdaImpl
import app.article.view.LoadingIndicator

/**
 * Composable lambda for a LazyList item that shows [LoadingIndicator].
 */
object LifestyleTopComposables {
    val ItemComposable: ComposableLambdaImpl = ComposableLambdaImpl(
        2090126280,
        @Composable fun LazyItemScope.() {
            LoadingIndicator()
        },
        false,
    )
}
