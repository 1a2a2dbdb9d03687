package com.m3.app.android.domain.obrivio.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.ZonedDateTime

/**
 * One message as its detail screen shows it, with the points for reading it and the bonus.
 */
data class ObrivioDetailItem(
    val messageBodyId: ObrivioMessageBodyId?,
    val detailUrl: Uri,
    val serviceType: ObrivioServiceType,
    val companyName: String,
    val productName: String?,
    val senderName: String?,
    val sentDate: ZonedDateTime,
    val actionPoint: Point.ActionPoint,
    val bonusPoint: Point.ActionPoint,
    val title: String,
    val thumbnailUrl: Uri,
)
