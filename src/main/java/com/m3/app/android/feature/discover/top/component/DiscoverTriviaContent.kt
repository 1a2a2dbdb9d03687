/*
 * Renders a trivia item through DiscoverLargeImageContent, passing its title, published time and
 * thumbnail.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.discover.content.DiscoverTriviaContent

@Composable
fun DiscoverTriviaContent(
    content: DiscoverTriviaContent,
    modifier: Modifier = Modifier
) {
    // Unlike the other cards here, the color comes straight from a color resource rather than from
    // ThemeHelper.colorOf with a service value.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(R.color.rakuma_service01_highlighted),
        serviceLabel = stringResource(R.string.common_service_name_trivia),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
