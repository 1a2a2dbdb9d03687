/*
 * Renders a retry control as a lazy-list entry: one refresh-icon button in a horizontally
 * scrollable row, followed by a divider. Tapping the button calls the onRetry callback handed to
 * the constructor, and the item keeps no state of its own.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.R
import components.IconTextButton
import lazy.LazyItemContent
import app.ui.ColoredDivider

/**
 * リトライ項目
 */
class RetryItem(
    private val onRetry: () -> Unit,
) : LazyItemContent {
    @Composable
    override fun LazyItemScope.Content() = Column {
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            IconTextButton(
                modifier = Modifier.padding(top = 16.dp, bottom = 12.dp),
                icon = painterResource(id = R.drawable.ic_refresh_small),
                text = stringResource(id = R.string.retry),
                onClick = onRetry,
            )
        }
        ColoredDivider()
    }
}
