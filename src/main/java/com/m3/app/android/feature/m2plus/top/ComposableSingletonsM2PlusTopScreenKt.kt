/*
 * Provides a lazy-list item lambda that renders the shared empty-list row with the common
 * empty-category message.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem

/**
 * Being a top-level val, every caller shares this single lambda instance.
 */
internal val composableLambda: @Composable (LazyItemScope.() -> Unit) = {
    EmptyListItem(
        title = stringResource(R.string.and_common_category_empty_message),
    )
}
