package com.m3.app.android.feature.topcommon.component.section

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter

/**
 * What the dorranex section's row shows of an MR message: the message, the action points it earns
 * (null when there are none to show), the author and posting time, an optional description, the
 * MR's picture, and the parameter that opens the message detail.
 */
data class CommentItemView(
    val message: String,
    val actionPoint: Point.ActionPoint?,
    val postedAt: String,
    val description: String?,
    val imageUrl: Uri,
    val authorName: String,
    val parameter: DorranexMessageDetailParameter,
)
