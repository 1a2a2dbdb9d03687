/*
 * Maps a Dorranex content item onto the shared DiscoverMessageContent layout, supplying the
 * service color and label from resources.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverDorranexContent as DiscoverDorranexContentData

/**
 * Renders an M3 Dorranex item with the shared message layout, using the Dorranex service color and
 * label.
 */
@Composable
fun DiscoverMrkunContent(content: DiscoverDorranexContentData, modifier: Modifier = Modifier) {
    // The color is read from the DORRANEX theme color resource, so it follows any change to that
    // resource.
    val serviceColor = colorResource(M3Service.DORRANEX.themeColor)
    val serviceLabel = stringResource(R.string.common_label_m3_dorranex)

    // The content fields are passed through unchanged. Any change to the row layout belongs in
    // DiscoverMessageContent and affects every caller of it.
    DiscoverMessageContent(
        title = content.title,
        serviceColor = serviceColor,
        serviceLabel = serviceLabel,
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        hasRead = content.hasRead,
        actionPoint = content.actionPoint,
        modifier = modifier
    )
}
