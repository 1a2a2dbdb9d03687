/*
 * Provides reusable lazy-list item lambdas: one shows the union list's empty message from a string
 * resource, and the other shows a loading indicator.
 */
package com.m3.app.android.feature.quiz.top.union

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.ListLoadingIndicator
import com.m3.app.android.feature.quiz.R

/**
 * This lambda runs only inside a LazyItemScope, so it fits the item slots of a lazy list.
 */
val emptyListItemContent: @Composable LazyItemScope.() -> Unit = {
	EmptyListItem(
		text = stringResource(R.string.quiz_top_list_union_empty),
	)
}

val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
	ListLoadingIndicator()
}
