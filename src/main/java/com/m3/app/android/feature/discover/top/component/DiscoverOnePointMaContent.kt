package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import discover.DiscoverOnePointMaContent

/**
 * Message-style card for OBRIVIO items; the leading label and color are fixed to the OBRIVIO service.
 */
@Composable
fun DiscoverOnePointMaContent(
    content: DiscoverOnePointMaContent,
    modifier: Modifier = Modifier
) {
    // isOngoing maps to isActive here, unlike the detail card, which uses isHighlighted.
    DiscoverMessageContent(
        title = content.title,
        leadingColor = colorResource(ThemeHelper.colorOf(M3Service.OBRIVIO)),
        leadingText = stringResource(R.string.common_service_name_obrivio),
        dateTime = content.dateTime,
        image = content.image,
        isActive = content.isOngoing,
        messageAction = content.actionPoint,
        modifier = modifier,
    )
}
