/*
 * Holds one message as an immutable record and adapts it to CategoryItem for category listings.
 * The three CategoryItem overrides read fixed values declared at the end rather than the message
 * fields, so every message reports isNew as true, an empty subtitle and an absent publishedDate.
 */
package com.m3.app.android.domain.mslkun

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

data class MslkunMessage(
    val messageBodyId: String,
    val messageHeaderId: String,
    override val title: String,
    val serviceType: String,
    val serviceLabel: String,
    val messageUrl: String,
    val sendTime: ZonedDateTime,
    val totalActivityPoints: Point.ActivityPoint,
    val readActivityPoints: Point.ActivityPoint,
    val contentsActivityPoints: Point.ActivityPoint,
    val mslName: String,
    val mslPictureUrl: String,
    val clientId: Int?,
    val companyName: String,
    val isAlreadyRead: Boolean,
    val pageContext: String?,
    val mkep: String?,
) : CategoryItem {
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt

    /**
     * These are declared in the class body, so they are left out of equals, hashCode, copy and
     * toString.
     */
    val hasThumbnail: Boolean = true
    val updatedAt: Optional<ZonedDateTime> = Optional.absent()
    val extraInfo: String = ""
}
