/*
 * Holds two fixed list rows for the enquete top list as `val`s, a header titled from a string
 * resource and a loading indicator, each created once in this object.
 */
package com.m3.app.android.feature.enquete.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.LazyItemTitle
import app.article.view.LoadingIndicator
import com.m3.app.android.R

internal object EnqueteTopComposables {
    val firstItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            LazyItemTitle(title = stringResource(R.string.enquete_list_header))
        }

    val secondItemLambda: @Composable LazyItemScope.() -> Unit =
        {
            LoadingIndicator()
        }
}
