/*
 * Models a message status as a closed set of known string codes plus a fallback that keeps any
 * other code. Each known status is a serializable singleton carrying its fixed code, while UnKnown
 * carries whatever code it was given.
 */
package app.dorranex.convert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed, a when over statuses can cover every subtype without an else
 * branch. The value property holds the status code string.
 */
@Serializable
public sealed class DorranexMessageStatus(
    public val value: String,
) {
    @Serializable
    public object MessageDeletedByOwn : DorranexMessageStatus(value = "MESSAGE_DELETED_BY_OWN")

    @Serializable
    public object MessageExpired : DorranexMessageStatus(value = "MESSAGE_EXPIRED")

    @Serializable
    public object MessageNotFound : DorranexMessageStatus(value = "MESSAGE_NOT_FOUND")

    @Serializable
    public object RelationNotExists : DorranexMessageStatus(value = "RELATION_NOT_EXISTS")

    @Serializable
    public object MessageRetracted : DorranexMessageStatus(value = "MESSAGE_RETRACTED")

    // Any status value not covered by the objects above.
    @Serializable
    @SerialName("com.m3.app.android.domain.dorranex.model.DorranexMessageStatus.UnKnown")
    public class UnKnown(
        public val _value: String,
    ) : DorranexMessageStatus(value = _value)
}
