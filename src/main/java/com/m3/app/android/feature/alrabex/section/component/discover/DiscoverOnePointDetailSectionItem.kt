/*
 * Renders a one-point-detail entry through the shared message layout. The headline, category,
 * time, image, unread flag and action point come from the content, and only the highlight colour
 * comes from the ONE_POINT_DETAIL service.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import discover.DiscoverOnePointDetailContent

@Composable
internal fun DiscoverOnePointDetailSectionItem(
    content: DiscoverOnePointDetailContent,
    modifier: Modifier = Modifier,
) = with(content) {
    // The category is read from content, so each item may show its own label.
    MessageSectionItem(
        headline = headline,
        highlightColor = colorResource(serviceColorRes(M3Service.ONE_POINT_DETAIL)),
        category = category,
        modifiedAt = modifiedAt,
        imageUri = imageUri,
        isUnread = isUnread,
        actionPoint = actionPoint,
        modifier = modifier,
    )
}
