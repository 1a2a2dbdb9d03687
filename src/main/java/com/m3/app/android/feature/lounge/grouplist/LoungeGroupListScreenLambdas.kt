/*
 * Holds fixed composable content for the lounge group list screen: a close icon, an empty-state
 * row and a loading row. Each lambda is stored once in a top-level val, so every use shares the
 * same instance.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.sharp.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.component.EmptyListItem
import app.article.view.LoadingIndicator
import com.m3.app.android.feature.lounge.R.string as RString

/**
 * The icon has no click handling of its own, so any action must come from whatever hosts it. Its
 * content description comes from the close string resource.
 */
internal val iconLambda =
    @Composable {
        Icon(
            imageVector = Icons.Sharp.Close,
            contentDescription = stringResource(id = RString.close)
        )
    }

/**
 * As a LazyItemScope extension, this can be passed directly as lazy-list item content.
 */
internal val emptyListItemLambda: @Composable (LazyItemScope.() -> Unit) =
    {
        EmptyListItem(
            title =
                stringResource(
                    id = RString.feature_lounge_grouplist_screen_empty,
                ),
        )
    }

/**
 * This has the same type as emptyListItemLambda, so either can fill the same item slot.
 */
internal val loadingIndicatorLambda: @Composable (LazyItemScope.() -> Unit) =
    {
        LoadingIndicator()
    }
