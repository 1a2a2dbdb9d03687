package com.m3.app.android.feature.discover.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.EmptyListItem

/**
 * Sticky header content showing the category header.
 */
internal val categoryHeaderContent: @Composable LazyItemScope.() -> Unit = {
    CategoryHeader(stringResource(R.string.common_dictionary_header))
}

/**
 * List item content shown when the list is empty.
 */
internal val emptyListItemContent: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(stringResource(R.string.common_dictionary_empty_item))
}
