/*
 * Holds a composable lambda that a lazy-list item can use as its content, which renders only a
 * loading indicator.
 */
package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

object DorranexTopComposables {
    val contentLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
