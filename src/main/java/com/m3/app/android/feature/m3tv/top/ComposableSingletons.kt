package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

/**
 * Shared composable lambdas for the M3TV top screen list: the sticky header,
 * the empty-list item and the loading item.
 */
internal object `ComposableSingletons$M3TvTopScreenKt` {

    /**
     * Held in an object so one lambda instance is reused across recompositions; the header title
     * comes from the beginner title string resource.
     */
    val categoryHeader: @Composable LazyItemScope.() -> Unit = {
        CategoryHeader(title = stringResource(R.string.top_view_beginner_title))
    }

    /**
     * Shown in place of list rows when the loaded list has no items.
     */
    val emptyListItem: @Composable LazyItemScope.() -> Unit = {
        EmptyListItem(message = stringResource(R.string.top_view_empty_list))
    }

    /**
     * Shown as a list item while more rows are being fetched.
     */
    val loadingIndicator: @Composable LazyItemScope.() -> Unit = {
        TopListLoadingIndicator()
    }
}
