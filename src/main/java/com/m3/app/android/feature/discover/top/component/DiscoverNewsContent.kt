/*
 * Renders a news item as a discover card: its title, published time and thumbnail go to
 * defaultContent together with the color and label of the news service.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverIryoNewsContent

@Composable
fun DiscoverNewsContent(
    content: DiscoverIryoNewsContent,
    modifier: Modifier = Modifier
) {
    // colorResource and stringResource can only run inside composition, so they are resolved here
    // and passed on as plain values.
    defaultContent(
        title = content.title,
        serviceColor = colorResource(ThemeHelper.colorOf(M3Service.NEWS)),
        serviceLabel = stringResource(R.string.common_service_name_news),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
