/*
 * Maps a DiscoverKenshuuSaizensenContent item onto the shared large-image layout, passing its
 * thumbnail, title and publish time along with a service label and colour.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverKenshuuSaizensenContent

@Composable
fun DiscoverKenshuuSaizensenContent(
    content: DiscoverKenshuuSaizensenContent,
    modifier: Modifier = Modifier,
) {
    // The label colour reuses the NEWS theme entry, the same one the iryoishin item uses, while
    // the label text is the kenshuu saizensen service name.
    val serviceLabelColor = colorResource(id = ThemeHelper.forService(M3Service.NEWS))
    DiscoverLargeImageContent(
        thumbnailUrl = content.thumbnailUrl,
        serviceColor = serviceLabelColor,
        serviceLabel = stringResource(id = R.string.discover_kenshuu_saizensen_service_name),
        title = content.title,
        publishedDateTime = content.publishedDateTime,
        modifier = modifier,
    )
}
