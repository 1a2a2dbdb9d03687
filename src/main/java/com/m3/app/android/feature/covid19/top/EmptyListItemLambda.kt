package com.m3.app.android.feature.covid19.top

import AppResources.stringResource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.EmptyListItem

// List item shown when there are no entries to display.
internal val EmptyListItemLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(
        message = stringResource(
            id = 2131886441,
        ),
    )
}
