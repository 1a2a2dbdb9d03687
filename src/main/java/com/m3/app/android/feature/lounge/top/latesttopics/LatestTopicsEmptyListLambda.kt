/*
 * Holds one shared lazy-list item lambda that shows the lounge empty-list message through
 * EmptyListItem, resolving the string resource each time it composes.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.android.feature.common.compose.component.EmptyListItem

internal val LatestTopicsEmptyListLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(stringResource(R.string.lounge_empty_list_text))
}
