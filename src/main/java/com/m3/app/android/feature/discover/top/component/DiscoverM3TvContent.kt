/*
 * Shows a DiscoverM3TvContent item in the shared large-image card. The title, publish time and
 * optional thumbnail come from the item, and the colour and label are fixed to the M3TV service
 * resources.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverM3TvContent

@Composable
fun DiscoverM3TvContent(
    content: DiscoverM3TvContent,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is passed straight through, so sizing and click handling are decided
    // where this card is placed.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(M3Service.M3TV.themeColor),
        serviceLabel = stringResource(R.string.m3tv),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
