/*
 * Describes a message item as a CategoryItem, adding sender, point, image and read fields. Several
 * CategoryItem properties are derived from these fields rather than stored. MessageType maps each
 * kind to a string id and looks it up through fromId.
 */
package com.m3.app.android.domain.dorranex

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItem
import com.m3.app.android.model.Point
import java.time.ZonedDateTime

interface DorranexMessage : CategoryItem {
    override val title: String
    val readPoint: Point
    val messageType: MessageType
    val contentsPoint: Point
    val totalActivityPoints: Point.ActivityPoint
    val mrName: String
    val companyName: String
    val pictureUrl: String
    val thumbnailImageUrl: Optional<String>
    val url: String
    val hasThumbnail: Boolean
    val extraInfo: String
    val updatedAt: Optional<ZonedDateTime>
    /**
     * These CategoryItem properties are computed from this interface's own fields on every access,
     * so implementers set only the underlying fields.
     */
    override val isRead: Boolean
        get() = isAlreadyRead
    override val isNew: Boolean
        get() = hasThumbnail
    override val subtitle: String
        get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime>
        get() = updatedAt
    val isAlreadyRead: Boolean
    val isM3: Boolean
    val isReadAllMsgCpTargetMr: Boolean
    val badgeCount: Int

    enum class MessageType(val id: String) {
        EDetail("EDetail"),
        PcEDetail("PcEDetail"),
        VDetail("VDetail"),
        /**
         * The id's case differs from the constant name, so matching must go through id and not
         * through name.
         */
        UnregisteredMr("UnregisteredMR"),
        UnregisteredMyMr("UnregisteredMyMR");

        companion object {
            @JvmStatic
            fun fromId(id: String): Optional<MessageType> {
                return findById(id)
            }

            /**
             * Linear scan with exact, case-sensitive equality, so "UnregisteredMR" yields
             * UnregisteredMr, while "UnregisteredMr" or an unknown id yields absent instead of
             * throwing.
             */
            private fun findById(id: String): Optional<MessageType> {
                for (type in entries) {
                    if (id == type.id) {
                        return Optional.of(type)
                    }
                }
                return Optional.absent()
            }
        }
    }

    /**
     * Has the same ids as the first three MessageType entries, but no lookup helper.
     */
    enum class RegisteredMessageType(val id: String) {
        EDetail("EDetail"),
        PcEDetail("PcEDetail"),
        VDetail("VDetail");
    }
}
