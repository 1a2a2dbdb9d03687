/*
 * Renders one community discover entry through DiscoverDefaultSectionItem. Title, publish time and
 * optional image come from the content, while the badge is always the community colour and label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverCommunityContent

@Composable
fun DiscoverCommunitySectionItem(
    content: DiscoverCommunityContent,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes only to the outer row, so the list decides how the whole entry is
    // sized or decorated.
    DiscoverDefaultSectionItem(
        title = content.title,
        serviceColor = colorResource(serviceColorRes(M3Service.COMMUNITY)),
        serviceLabel = stringResource(R.string.service_community),
        publishedDateTime = content.publishedAt,
        thumbnailUrl = content.imageUrl,
        modifier = modifier
    )
}
