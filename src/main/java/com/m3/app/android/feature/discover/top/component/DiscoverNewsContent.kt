package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import discover.DiscoverNewsContent

/**
 * Renders a news item as a default card; the leading label and its color always come from the NEWS
 * service, not from the content.
 */
@Composable
fun DiscoverNewsContent(
    content: DiscoverNewsContent,
    modifier: Modifier = Modifier
) {
    DefaultContent(
        title = content.title,
        leadingColor = colorResource(ThemeHelper.colorOf(M3Service.NEWS)),
        leadingText = stringResource(R.string.common_service_name_news),
        dateTime = content.dateTime,
        image = content.image,
        modifier = modifier,
    )
}
