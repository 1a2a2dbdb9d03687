/*
 * Shows a DiscoverLifestyleContent item in the shared large-image card. The title, publish time
 * and optional thumbnail come from the item, and the colour and label are fixed to the LIFESTYLE
 * service resources.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.themeColor
import app.discover.content.DiscoverLifestyleContent

@Composable
fun DiscoverLifestyleContent(
    content: DiscoverLifestyleContent,
    modifier: Modifier = Modifier
) {
    // The colour and string are resolved during composition, so they follow the current
    // configuration.
    DiscoverLargeImageContent(
        title = content.title,
        serviceColor = colorResource(M3Service.LIFESTYLE.themeColor),
        serviceLabel = stringResource(R.string.lifestyle),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        modifier = modifier
    )
}
