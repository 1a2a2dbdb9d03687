/*
 * Holds a lazy-list item composable that shows only a loading indicator.
 */
package com.m3.app.android.feature.obrivio.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.article.view.LoadingIndicator

object ObrivioTopComposables {
    val obrivioTopItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingIndicator()
    }
}
