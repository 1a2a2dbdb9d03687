/*
 * Holds one composable lambda, created once in an object, that a lazy list item can reuse to draw
 * the shared empty-list row with a localized message.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import com.m3.app.android.R

internal object EmptyListItemLambda {
    @Suppress("ktlint:standard:function-naming")
    val `-drawEmptyListItem`: @Composable LazyItemScope.() -> Unit = {
        EmptyListItem(stringResource(R.string.follow_pharma_style))
    }
}
