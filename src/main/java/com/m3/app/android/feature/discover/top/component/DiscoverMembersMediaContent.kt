package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverElvaRexContent

/**
 * Members media item rendered with the large-image card layout.
 */
@Composable
fun DiscoverMembersMediaContent(
    content: DiscoverElvaRexContent,
    modifier: Modifier = Modifier
) {
    // Colour and label come from the ELVAREX service resources; a null thumbnail drops the
    // image and shows text only.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(M3Service.ELVAREX.themeColor),
        serviceLabel = stringResource(R.string.elvarex),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
