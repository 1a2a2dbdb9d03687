package com.m3.app.android.feature.pharmacist_career_first.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.EmptyListItem

/**
 * Item content shown when the list has no entries.
 */
internal val emptyListItemLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(stringResource(id = R.string.pharmacist_career_top_empty_page_message))
}
