package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import discover.DiscoverOnePointDetailContent

/**
 * Uses the message layout because one-point detail items carry a highlight state and an action
 * point.
 */
@Composable
fun DiscoverOnePointDetailContent(
    content: DiscoverOnePointDetailContent,
    modifier: Modifier = Modifier
) {
    // isHighlighted drives isActive, so the card's active styling follows the highlight flag.
    DiscoverMessageContent(
        title = content.title,
        leadingColor = colorResource(ThemeHelper.colorOf(M3Service.ONE_POINT_DETAIL)),
        leadingText = stringResource(R.string.common_service_name_onepointdetail),
        dateTime = content.dateTime,
        image = content.image,
        isActive = content.isHighlighted,
        messageAction = content.actionPoint,
        modifier = modifier,
    )
}
