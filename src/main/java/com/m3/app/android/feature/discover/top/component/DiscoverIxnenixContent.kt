package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverIxnenixContent

/**
 * Renders a Ixnenix item in the shared default card layout, with its thumbnail, title and
 * optional point reward, under the Ixnenix brand label.
 */
@Composable
fun DiscoverIxnenixContent(
    content: DiscoverIxnenixContent,
    modifier: Modifier = Modifier,
) {
    // The label colour comes from the IXNENIX theme entry, so the brand colour follows that
    // service.
    val serviceLabelColor = colorResource(id = ThemeHelper.forService(M3Service.IXNENIX))
    defaultContent(
        title = content.title,
        serviceColor = serviceLabelColor,
        serviceLabel = stringResource(id = R.string.discover_ixnenix_service_name),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier,
    )
}
