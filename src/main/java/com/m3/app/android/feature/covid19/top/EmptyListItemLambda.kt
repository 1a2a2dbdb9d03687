package com.m3.app.android.feature.covid19.top

import com.m3.app.android.R
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem

// List item shown when there are no entries to display.
internal val EmptyListItemLambda: @Composable LazyItemScope.() -> Unit = {
    EmptyListItem(
        title = stringResource(
            id = R.string.lounge_empty_list_text,
        ),
    )
}
