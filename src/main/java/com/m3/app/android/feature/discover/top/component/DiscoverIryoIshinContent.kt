/*
 * Maps a DiscoverIryoIshinContent item onto the shared large-image layout, passing its thumbnail,
 * title and publish time along with a service label and colour.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverIryoIshinContent

@Composable
fun DiscoverIryoIshinContent(
    content: DiscoverIryoIshinContent,
    modifier: Modifier = Modifier,
) {
    // The label colour comes from the NEWS theme entry, while the label text is the iryoishin
    // service name.
    val serviceLabelColor = colorResource(id = ThemeHelper.forService(M3Service.NEWS))
    DiscoverLargeImageContent(
        thumbnailUrl = content.thumbnailUrl,
        serviceColor = serviceLabelColor,
        serviceLabel = stringResource(id = R.string.discover_iryoishin_service_name),
        title = content.title,
        publishedDateTime = content.publishedDateTime,
        modifier = modifier,
    )
}
