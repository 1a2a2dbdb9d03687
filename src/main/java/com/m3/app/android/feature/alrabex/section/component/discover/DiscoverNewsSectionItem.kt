/*
 * Renders a news entry of the discover section through the shared default item. The headline,
 * modified time and image come from the content, and the item always gets the news service colour
 * and a fixed news label.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.serviceColorRes
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverNewsContent

@Composable
internal fun DiscoverNewsSectionItem(
    content: DiscoverNewsContent,
    modifier: Modifier = Modifier,
) = with(content) {
    // Only the colour and the label are fixed here; every other argument comes from content.
    RenderDefaultSectionItem(
        headline = headline,
        color = colorResource(serviceColorRes(M3Service.NEWS)),
        service = stringResource(R.string.discover_service_news),
        modifiedAt = modifiedAt,
        imageUri = imageUri,
        modifier = modifier,
    )
}
