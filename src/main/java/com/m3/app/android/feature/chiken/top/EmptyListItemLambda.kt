/*
 * Holds one shared composable lambda that draws an empty-list item in a lazy list, titled with the
 * common empty-state string resource.
 */
package com.m3.app.android.feature.chiken.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.chiken.R
import com.m3.app.android.feature.common.compose.component.EmptyListItem

internal object EmptyListItemLambda {
    val instance: @Composable LazyItemScope.() -> Unit = {
        EmptyListItem(title = stringResource(R.string.common_empty))
    }
}
