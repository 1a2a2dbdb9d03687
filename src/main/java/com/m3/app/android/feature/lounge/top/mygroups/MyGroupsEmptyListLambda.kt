/*
 * Holds one shared lazy-list item lambda that shows the same lounge empty-list string as the
 * latest-topics variant, through EmptyListItem.
 */
package com.m3.app.android.feature.lounge.top.mygroups

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.EmptyListItem

internal val MyGroupsEmptyListLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(stringResource(R.string.lounge_empty_list_text))
}
