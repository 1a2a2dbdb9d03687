/*
 * Holds one message as a CategoryItem. The constructor fields carry its ids, title, sender, link,
 * send time, read state and activity points. The three overridden properties return fixed values
 * rather than anything derived from those fields.
 */
package com.m3.app.android.model.mslkun

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import com.m3.app.android.model.Point
import org.threeten.bp.ZonedDateTime

/**
 * pageContext and mkep default to null, so callers may leave them out; equality and copy cover all
 * sixteen constructor fields.
 */
data class MslkunMessage(val messageBodyId: String,
                         val messageHeaderId: String,
                         override val title: String,
                         val serviceLabel: String,
                         val messageUrl: String,
                         val sendTime: ZonedDateTime,
                         val totalActivityPoints: Point.ActivityPoint,
                         val readActivityPoints: Point.ActivityPoint,
                         val contentsActivityPoints: Point.ActivityPoint,
                         val mslName: String,
                         val mslPictureUrl: String,
                         val clientId: Int,
                         val companyName: String,
                         val isAlreadyRead: Boolean,
                         val pageContext: String? = null,
                         val mkep: String? = null) : CategoryItem {
    override val extraInfo get() = ""
    /**
     * Always true, whatever isAlreadyRead holds.
     */
    override val isEnabled get() = true
    /**
     * Always absent, so sendTime is not exposed through CategoryItem's update time.
     */
    override val updatedAt: Optional<ZonedDateTime> get() = Optional.absent()
}
