package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.DiscoverObrivioContent

/**
 * Message-style card for OBRIVIO items; the leading label and color are fixed to the OBRIVIO service.
 */
@Composable
fun DiscoverOnePointMaContent(
    content: DiscoverObrivioContent,
    modifier: Modifier = Modifier
) {
    // The unread marker follows the message's read state.
    DiscoverMessageContent(
        title = content.title,
        serviceColor = colorResource(ThemeHelper.colorOf(M3Service.OBRIVIO)),
        serviceLabel = stringResource(R.string.common_service_name_obrivio),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        hasRead = content.hasRead,
        actionPoint = content.actionPoint,
        modifier = modifier,
    )
}
