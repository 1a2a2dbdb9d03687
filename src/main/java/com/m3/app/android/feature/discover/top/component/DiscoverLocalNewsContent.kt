/*
 * Shows a DiscoverLocalNewsContent item in the shared large-image card. The title, publish time
 * and optional thumbnail come from the item, and the colour comes from the NEWS service with the
 * local_news label.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverLocalNewsContent

@Composable
fun DiscoverLocalNewsContent(
    content: DiscoverLocalNewsContent,
    modifier: Modifier = Modifier
) {
    // The colour comes from the NEWS service entry while the label is local_news, so the colour
    // and the text come from different keys.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(M3Service.NEWS.themeColor),
        serviceLabel = stringResource(R.string.local_news),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
