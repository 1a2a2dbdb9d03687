package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverDocpediaContent

/**
 * Renders a Ixnenix entry through the shared row layout.
 */
@Composable
fun DiscoverIxnenixSectionItem(
    content: DiscoverDocpediaContent,
    modifier: Modifier = Modifier
) {
    // The badge always uses the Ixnenix service colour and label, whatever the content holds.
    DiscoverDefaultSectionItem(
        title = content.title,
        serviceColor = colorResource(serviceColorRes(M3Service.IXNENIX)),
        serviceLabel = stringResource(R.string.service_ixnenix),
        publishedDateTime = content.publishedAt,
        thumbnailUrl = content.imageUrl,
        modifier = modifier
    )
}
