/*
 * Holds fixed composable lambdas as top-level values so the list screen can pass the same
 * instances on every recomposition. Two of them are plain content: the notice title text and a
 * mail icon. The other three take a LazyItemScope receiver, so they can be passed directly as
 * lazy-list item content: a section header, a section separator band and a loading indicator.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mail
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.article.view.LoadingIndicator
import app.listitem.MessageItem
import app.theme.getSectionBackgroundColor

internal val textLambda: @Composable () -> Unit = {
    Text(
        stringResource(
            id = R.string.dorranex_notice_title,
        ),
    )
}

internal val iconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Mail,
        contentDescription = stringResource(R.string.dorranex_button_mail),
    )
}

/**
 * The header reuses MessageItem with the message title string.
 */
internal val headerItemLambda: @Composable LazyItemScope.() -> Unit = {
    MessageItem(title = stringResource(R.string.dorranex_message))
}

/**
 * A full-width, 10dp-high band in the section background colour, with no content of its own.
 */
internal val dividerItemLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(10.dp)
            .background(MaterialTheme.colors.getSectionBackgroundColor()),
    )
}

/**
 * Despite the spacer name, this item renders LoadingIndicator.
 */
internal val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
    LoadingIndicator()
}
