/*
 * Shows a conference item as a defaultContent row. The title, publish time and optional thumbnail
 * come from the item. The label colour comes from the CONFERENCE service theme, and the label text
 * comes from a localized string resource.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverConferenceContent

@Composable
internal fun conferenceContent(
    content: DiscoverConferenceContent,
    modifier: Modifier = Modifier,
) = defaultContent(
    title = content.title,
    serviceColor = colorResource(id = ThemeHelper.themeOf(M3Service.CONFERENCE)),
    serviceLabel = stringResource(R.string.discover_conference_service_name),
    publishedDateTime = content.publishedDateTime,
    thumbnailUrl = content.thumbnailUrl,
    modifier = modifier,
)
