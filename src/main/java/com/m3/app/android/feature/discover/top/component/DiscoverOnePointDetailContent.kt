/*
 * Shows a one-point-detail item as a message-style card. The item's name becomes the title, and it
 * is passed with its time, thumbnail and point value to DiscoverMessageContent under the
 * one-point-detail service's color and label.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.ThemeHelper
import app.discover.content.ItemBadge

/**
 * Read state is the inverse of notAnsweredYet: true gives hasRead = false, false gives hasRead =
 * true; actionPoint comes from getPoint.
 */
@Composable
fun DiscoverOnePointDetailContent(
    content: ItemBadge,
    modifier: Modifier = Modifier
) {
    // A one-point detail still to be answered shows the unread marker.
    DiscoverMessageContent(
        title = content.name,
        serviceColor = colorResource(ThemeHelper.colorOf(M3Service.ONE_POINT_DETAIL)),
        serviceLabel = stringResource(R.string.common_service_name_onepointdetail),
        publishedDateTime = content.publishedDateTime,
        thumbnailUrl = content.thumbnailUrl,
        hasRead = !content.notAnsweredYet,
        actionPoint = content.getPoint,
        modifier = modifier,
    )
}
