package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverOnePointMaContent

/**
 * Uses the message layout with the OBRIVIO service colour. The category is a fixed string resource
 * rather than a field of content, so every item gets the same label.
 */
@Composable
internal fun DiscoverOnePointMaSectionItem(
    content: DiscoverOnePointMaContent,
    modifier: Modifier = Modifier,
) = with(content) {
    MessageSectionItem(
        headline = headline,
        highlightColor = colorResource(serviceColorRes(M3Service.OBRIVIO)),
        category = stringResource(R.string.discover_service_make),
        modifiedAt = modifiedAt,
        imageUri = imageUri,
        isUnread = isUnread,
        actionPoint = actionPoint,
        modifier = modifier,
    )
}
