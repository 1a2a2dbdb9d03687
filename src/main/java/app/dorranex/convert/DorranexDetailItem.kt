/*
 * Holds everything shown for one received message and makes it serializable with
 * kotlinx.serialization. Uri and ZonedDateTime fields use custom serializers because the library
 * has no built-in serializer for either type.
 */
package app.dorranex.convert

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.UnreadZeroBannerType
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * SerialName sets the serial name to the domain model's fully qualified name instead of this
 * class's own name, and that string is what gets written wherever a type name appears in the
 * output.
 */
@Serializable
@SerialName("com.m3.app.android.domain.dorranex.model.DorranexDetailItem")
public data class DorranexDetailItem(
    @Serializable(with = UriSerializer::class)
    public val mrPictureUrl: Uri,
    public val serviceLabel: String?,
    public val mrName: String,
    public val companyName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    public val receivedDate: ZonedDateTime,
    public val readActionPoint: Point.ActionPoint?,
    public val contentsActionPoint: Point.ActionPoint?,
    public val title: String,
    @Serializable(with = UriSerializer::class)
    public val messageUrl: Uri,
    public val unreadZeroBannerType: UnreadZeroBannerType,
)
