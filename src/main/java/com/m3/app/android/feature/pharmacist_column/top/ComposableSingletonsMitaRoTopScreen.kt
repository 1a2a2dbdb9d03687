package com.m3.app.android.feature.pharmacist_column.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.feature.common.compose.component.TopListLoadingIndicator

// List items shared by the pharmacist column top screen.
object ComposableSingletonsMitaRoTopScreenKt {
    // Shown when the column list has no entries.
    val emptyListItem: @Composable LazyItemScope.() -> Unit = {
        EmptyListItem(stringResource(2131886441))
    }

    // Shown while more entries are being loaded.
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        TopListLoadingIndicator()
    }
}
