package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import discover.DiscoverTriviaContent

/**
 * Large-image card for trivia; it takes its color from a fixed color resource instead of
 * ThemeHelper's service lookup.
 */
@Composable
fun DiscoverTriviaContent(
    content: DiscoverTriviaContent,
    modifier: Modifier = Modifier
) {
    DiscoverLargeImageContent(
        title = content.title,
        leadingColor = colorResource(R.color.rakuma_service01_highlighted),
        leadingText = stringResource(R.string.common_service_name_trivia),
        dateTime = content.dateTime,
        image = content.image,
        modifier = modifier,
    )
}
