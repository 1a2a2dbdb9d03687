/*
 * Defines two private composable lambdas for lazy list items: an EmptyListItem showing the
 * empty_description_past text, and a ListLoadingIndicator.
 */
package com.m3.app.android.feature.quiz.top.past

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.ListLoadingIndicator

/**
 * The LazyItemScope receiver lets each lambda be given as the content of a lazy list item.
 */
private val emptyItemLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        EmptyListItem(
            text = stringResource(R.string.empty_description_past)
        )
    }

private val loadingIndicatorLambda: @Composable LazyItemScope.() -> Unit =
    @Composable {
        ListLoadingIndicator()
    }
