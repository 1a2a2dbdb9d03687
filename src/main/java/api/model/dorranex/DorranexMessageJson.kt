/*
 * Decodes one message record through kotlinx.serialization and turns it into one of the
 * DorranexListItem variants used in a list. toListItem picks the variant first by the category the
 * list was requested for. Within most categories it then picks by the ordinal of the parsed
 * messageType. The builders toVDetailMessage, toEDetailMessage and the two private unviewed and
 * unanswered builders each check the fields their variant needs. They read only the decoded
 * fields, so they can be called in any order and repeatedly. A required field that is null, or a
 * type without a branch, ends conversion with ConvertException.Dorranex.ListItemError carrying the
 * record's toString.
 */
package api.model.dorranex

import android.net.Uri
import app.util.convert.toJavaUri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexClientId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageHeaderId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.infra.api.ConvertException
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Wire model for one message. The first four fields have no default, so they must be present and
 * non-null in the payload. Every other field defaults to null when absent. Uri and ZonedDateTime
 * values are read through the serializers named on each field.
 */
@Serializable
data class DorranexMessageJson(
    val companyName: String,
    val messageType: String,
    val mrName: String,
    @Serializable(with = UriSerializer::class)
    val mrPictureUrl: Uri,
    /**
     * メッセージの識別可能info 1
     */
    val clientId: String? = null,
    /**
     * メッセージのヘッダー情報のID
     */
    val messageHeaderId: String? = null,
    /**
     * メッセージの本文情報のID
     */
    val messageBodyId: String? = null,
    /**
     * メッセージのURL
     */
    @Serializable(with = UriSerializer::class)
    val messageUrl: Uri? = null,
    /**
     * 受信日時
     */
    @Serializable(with = ZonedDateTimeSerializer::class)
    val receiveTime: ZonedDateTime? = null,
    /**
     * 既読日時 / 既読日時 readTime が null の場合は未読
     */
    @Serializable(with = ZonedDateTimeSerializer::class)
    val readTime: ZonedDateTime? = null,
    /**
     * 送信日時
     */
    @Serializable(with = ZonedDateTimeSerializer::class)
    val sentTime: ZonedDateTime? = null,
    /**
     * メッセージのタイトル
     */
    val title: String? = null,
    /**
     * 元メッセージID
     */
    val originalMessageId: String? = null,
    /**
     * 既読アクションpt
     */
    val readActivityPoints: Int? = null,
    /**
     * コンテンツアクションpt
     */
    val contentsActivityPoints: Int? = null,
    /**
     * 合計アクションpt
     */
    val totalActivityPoints: Int? = null,
    /**
     * アンケート回答後にもらえるM3.comポイント
     */
    val answerM3Points: Int? = null,
    /**
     * MRID
     */
    val mrId: String? = null,
    /**
     * メッセージの画像
     */
    @Serializable(with = UriSerializer::class)
    val thumbnailImageUrl: Uri? = null,
    /**
     * MR連絡表示可否
     */
    val enableReplyMr: Boolean? = null,
    /**
     * M3MR判定
     */
    val m3MR: Boolean? = null,
    /**
     * 在籍情報
     */
    val serviceLabel: String? = null,
    /**
     * 在籍情報の日本語表記
     */
    val serviceName: String? = null,
    /**
     * 未読時メッセージ送信可否
     */
    val readAllMsgCpTargetMr: Boolean? = null,
    /**
     * サンプルDrのID
     */
    val sampleDRId: String? = null
) {
    // DorranexMessageType は ordinal で判定する
    // (0, 1: MR / 2: MYMR / 3: 未登録の eDetail / 4: 未登録の vDetail)
    fun toListItem(categoryId: DorranexCategoryId?): DorranexListItem {
        // The category alone selects the branch, and a null category falls into the general branch
        // further down rather than failing. Registered is tested first, so a registered record
        // with a missing title still converts, since MrProfile needs only mrId among the nullable
        // fields.
        val isRegistered = categoryId == DorranexCategoryId.Registered
        // The raw messageType string is copied here and parsed separately in each branch that
        // needs the enum.
        val mrType = messageType
        // These local copies of nullable properties give the null checks below values that Kotlin
        // smart-casts to non-null.
        val mrMrId = mrId
        val serviceLabel = serviceLabel
        val serviceName = serviceName
        return when {
            isRegistered -> {
                if (mrMrId == null) {
                    // The message embeds the data class toString, so the log shows every decoded
                    // field of the rejected record.
                    throw ConvertException.Dorranex.ListItemError("failed to convert to MrProfile.\n$this", null)
                }
                // Only this variant passes the picture through toJavaUri; the other variants
                // receive the decoded Uri unchanged.
                DorranexListItem.MrProfile(
                    mrPictureUrl = mrPictureUrl.toJavaUri(),
                    serviceLabel = serviceName ?: serviceLabel,
                    mrName = mrName,
                    companyName = companyName,
                    mrType = when (DorranexMessageType.parse(mrType).ordinal) {
                        // Ordinals 0 and 1 collapse to the same MR kind, so the profile does not
                        // tell them apart, and any ordinal above 2 makes the profile conversion
                        // fail.
                        0, 1 -> DorranexMrType.MR
                        2 -> DorranexMrType.MYMR
                        else -> throw ConvertException.Dorranex.ListItemError("failed to convert to MrProfile unexpected mrType $mrType", null)
                    },
                    mrId = DorranexMrId(mrMrId),
                    messageType = toMessageType()
                )
            }

            // A recommended item needs six nullable fields at once, and any single null rejects
            // the whole record instead of producing a partial card.
            categoryId == DorranexCategoryId.Recommend -> {
                val point = totalActivityPoints
                val title = title
                val messageBodyId = messageBodyId
                val messageHeaderId = messageHeaderId
                if (mrMrId == null || messageBodyId == null || messageHeaderId == null || thumbnailImageUrl == null || title == null || point == null) {
                    throw ConvertException.Dorranex.ListItemError("failed to convert to RecommendedMessage.\n$this", null)
                }
                // alreadyRead follows the readTime rule, so a record without a read time counts as
                // unread. For the label, serviceName takes precedence: serviceName null with
                // serviceLabel "X" gives "X", and both null gives null.
                DorranexListItem.RecommendMessage(
                    alreadyRead = readTime != null,
                    mrPictureUrl = mrPictureUrl,
                    serviceLabel = serviceName ?: serviceLabel,
                    mrName = mrName,
                    companyName = companyName,
                    mrId = DorranexMrId(mrMrId),
                    messageHeaderId = DorranexMessageHeaderId(messageHeaderId),
                    messageBodyId = DorranexMessageBodyId(messageBodyId),
                    messageType = toMessageType(),
                    thumbnailUrl = thumbnailImageUrl,
                    title = title,
                    totalActionPoint = Point.ActionPoint(point)
                )
            }

            // In this category the message type, not the category, chooses between the two
            // unregistered layouts, and every other ordinal is rejected.
            categoryId == DorranexCategoryId.Unregistered -> {
                val type = DorranexMessageType.parse(mrType)
                when (type.ordinal) {
                    3 -> {
                        val point = totalActivityPoints
                        val messageTitle = title
                        // For ordinal 3 the label may be null, but the MR id, title and points
                        // must be present.
                        if (mrMrId == null || messageTitle == null || point == null) {
                            throw ConvertException.Dorranex.ListItemError("failed to convert to UnregisteredEDetailMessage.\n$this", null)
                        }
                        DorranexListItem.UnregisteredEDetailMessage(
                            title = messageTitle,
                            companyName = companyName,
                            mrId = DorranexMrId(mrMrId),
                            mrPictureUrl = mrPictureUrl,
                            mrName = mrName,
                            serviceLabel = serviceName ?: serviceLabel,
                            totalActionPoint = Point.ActionPoint(point),
                            messageType = type
                        )
                    }

                    // Ordinal 4 is keyed by client id and does not read mrId. Unlike ordinal 3, it
                    // requires a non-null label from serviceName or serviceLabel.
                    4 -> {
                        val point = totalActivityPoints
                        val clientId = clientId
                        val messageTitle = title
                        val roll = serviceName ?: serviceLabel
                        if (clientId == null || roll == null || messageTitle == null || point == null) {
                            throw ConvertException.Dorranex.ListItemError("failed to convert to UnregisteredVDetailMessage.\n$this", null)
                        }
                        DorranexListItem.UnregisteredVDetailMessage(
                            clientId = DorranexClientId(clientId),
                            title = messageTitle,
                            companyName = companyName,
                            mrPictureUrl = mrPictureUrl,
                            mrName = mrName,
                            serviceLabel = roll,
                            totalActionPoint = Point.ActionPoint(point),
                            messageType = type
                        )
                    }

                    else -> {
                        throw ConvertException.Dorranex.ListItemError("failed to convert to unexpected messageType.\n$this", null)
                    }
                }
            }

            // Unviewed-content items treat missing contentsActivityPoints as 0, so a null there
            // shows as ActionPoint(0) instead of failing.
            categoryId == DorranexCategoryId.UnviewedContent -> {
                val messageHeaderId = messageHeaderId
                val messageBodyId = messageBodyId
                val messageTitle = title
                val receiveTime = receiveTime
                val type = DorranexMessageType.parse(mrType)
                when (type.ordinal) {
                    // Ordinal 2 builds the vDetail variant inline, with one elvis throw per
                    // required field at its point of use. Arguments evaluate left to right, so the
                    // first null met in argument order raises the error.
                    2 -> {
                        DorranexListItem.VDetailUnviewedContentMessage(
                            viewContentActionPoint = Point.ActionPoint(contentsActivityPoints ?: 0),
                            mrPictureUrl = mrPictureUrl,
                            serviceLabel = serviceName ?: serviceLabel
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null),
                            mrName = mrName,
                            companyName = companyName,
                            messageType = type,
                            title = messageTitle
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null),
                            receiveTime = receiveTime
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null),
                            mrId = DorranexMrId(
                                mrMrId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null)
                            ),
                            messageHeaderId = DorranexMessageHeaderId(
                                messageHeaderId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null)
                            ),
                            messageBodyId = DorranexMessageBodyId(
                                messageBodyId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailUnviewedContentMessage.\n$this", null)
                            )
                        )
                    }

                    // Ordinals 0 and 1 delegate to the eDetail builder, which, unlike the inline
                    // path above, accepts a null label.
                    0, 1 -> {
                        toEDetailUnviewedContentMessage(type)
                    }

                    else -> {
                        throw ConvertException.Dorranex.ListItemError("failed to convert to unexpected messageType.\n$this", null)
                    }
                }
            }

            // This branch has the same shape as the unviewed branch. The reward here is
            // answerM3Points as an M3Point, and it becomes 0 when absent.
            categoryId == DorranexCategoryId.UnansweredEnquete -> {
                val messageHeaderId = messageHeaderId
                val messageBodyId = messageBodyId
                val messageTitle = title
                val receiveTime = receiveTime
                val type = DorranexMessageType.parse(mrType)

                when (type.ordinal) {
                    2 -> {
                        // Labels, title, receive time, MR id and both message ids are each
                        // required through their own elvis throw, in argument order.
                        DorranexListItem.VDetailUnansweredEnqueteMessage(
                            answerEnqueteM3Point = Point.M3Point(answerM3Points ?: 0),
                            mrPictureUrl = mrPictureUrl,
                            serviceLabel = serviceName ?: serviceLabel
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null),
                            mrName = mrName,
                            companyName = companyName,
                            messageType = type,
                            title = messageTitle
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null),
                            receiveTime = receiveTime
                                ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null),
                            mrId = DorranexMrId(
                                mrMrId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null)
                            ),
                            messageHeaderId = DorranexMessageHeaderId(
                                messageHeaderId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null)
                            ),
                            messageBodyId = DorranexMessageBodyId(
                                messageBodyId
                                    ?: throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n$this", null)
                            ),
                        )
                    }

                    // Ordinals 0 and 1 use the private enquete builder, where the label is
                    // optional.
                    0, 1 -> {
                        toEDetailUnansweredEnqueteMessage(type)
                    }

                    else -> {
                        throw ConvertException.Dorranex.ListItemError("failed to convert to unexpected messageType.\n$this", null)
                    }
                }
            }

            // All remaining listed categories, plus every UnKnown instance (matched with is) and
            // null, share one choice. Ordinal 2 gives a VDetailMessage, and 0 or 1 gives an
            // EDetailMessage.
            categoryId == DorranexCategoryId.Campaign ||
                categoryId == DorranexCategoryId.M3 ||
                categoryId == DorranexCategoryId.OneMessage ||
                categoryId == DorranexCategoryId.PointReducedMessage ||
                categoryId is DorranexCategoryId.UnKnown ||
                categoryId == DorranexCategoryId.UpcomingExpirationMessage ||
                categoryId == DorranexCategoryId.Unread ||
                categoryId == DorranexCategoryId.Latest ||
                categoryId == null
            -> {
                val type = DorranexMessageType.parse(mrType)
                when (type.ordinal) {
                    2 -> {
                        toVDetailMessage(type)
                    }

                    0, 1 -> {
                        toEDetailMessage(type)
                    }

                    else -> {
                        throw ConvertException.Dorranex.ListItemError("failed to convert to unexpected messageType.\n$this", null)
                    }
                }
            }

            // 上記以外のカテゴリは存在しない
            else -> {
                // Reached only by a category that none of the branches lists, and it throws the
                // standard Kotlin exception rather than ListItemError.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Builds the vDetail item for the general categories. Seven nullable fields are required,
     * including a label from serviceName or serviceLabel, and any null throws before construction.
     * The type argument is taken as given and is not compared with messageType.
     */
    fun toVDetailMessage(dorranexMessageType: DorranexMessageType): DorranexListItem.VDetailMessage {
        val point = totalActivityPoints
        val messageTitle = title
        val messageBodyId = messageBodyId
        val messageHeaderId = messageHeaderId
        val roll = serviceName ?: serviceLabel
        // mrId and receiveTime are read straight from the class properties; the remaining values
        // come from the locals above.
        if (mrId == null || messageHeaderId == null || messageBodyId == null || roll == null || messageTitle == null || point == null || receiveTime == null) {
            throw ConvertException.Dorranex.ListItemError("failed to convert to VDetailMessage.\n${this}", null)
        }
        return DorranexListItem.VDetailMessage(
            alreadyRead = readTime != null,
            mrPictureUrl = mrPictureUrl,
            serviceLabel = roll,
            title = messageTitle,
            totalActionPoint = Point.ActionPoint(point),
            mrName = mrName,
            companyName = companyName,
            mrId = DorranexMrId(mrId),
            messageHeaderId = DorranexMessageHeaderId(messageHeaderId),
            messageBodyId = DorranexMessageBodyId(messageBodyId),
            receiveTime = receiveTime,
            messageType = dorranexMessageType
        )
    }

    /**
     * This builder works like toVDetailMessage, except that the label is optional and a null from
     * serviceName ?: serviceLabel is passed through.
     */
    fun toEDetailMessage(dorranexMessageType: DorranexMessageType): DorranexListItem.EDetailMessage {
        val point = totalActivityPoints
        val messageTitle = title
        val messageBodyId = messageBodyId
        val messageHeaderId = messageHeaderId
        val roll = serviceName ?: serviceLabel
        if (mrId == null || messageHeaderId == null || messageBodyId == null || messageTitle == null || point == null || receiveTime == null) {
            throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailMessage.\n${this}", null)
        }
        // Example: a record with a title, points, both ids, an MR id and a receive time but
        // neither label field converts here with a null label, while toVDetailMessage would reject
        // it.
        return DorranexListItem.EDetailMessage(
            alreadyRead = readTime != null,
            mrPictureUrl = mrPictureUrl,
            serviceLabel = roll,
            title = messageTitle,
            totalActionPoint = Point.ActionPoint(point),
            mrName = mrName,
            companyName = companyName,
            mrId = DorranexMrId(mrId),
            messageHeaderId = DorranexMessageHeaderId(messageHeaderId),
            messageBodyId = DorranexMessageBodyId(messageBodyId),
            receiveTime = receiveTime,
            messageType = dorranexMessageType,
        )
    }

    /**
     * Turns an IllegalArgumentException from DorranexMessageType.parse into ListItemError, so the
     * Registered and Recommend branches report an unknown type like any other bad record. Other
     * exceptions propagate unchanged.
     */
    private fun toMessageType(): DorranexMessageType {
        return try {
            DorranexMessageType.parse(messageType)
        } catch (e: IllegalArgumentException) {
            throw ConvertException.Dorranex.ListItemError("failed to convert to unexpected messageType.\n$this", null)
        }
    }

    /**
     * Builds the eDetail item for the unanswered-enquete category. A null answerM3Points becomes
     * M3Point(0) rather than an error, and the label may be null.
     */
    private fun toEDetailUnansweredEnqueteMessage(messageType: DorranexMessageType): DorranexListItem.EDetailUnansweredEnqueteMessage {
        val answerM3Points = answerM3Points
        val messageTitle = title
        val messageBodyId = messageBodyId
        val messageHeaderId = messageHeaderId
        val roll = serviceName ?: serviceLabel
        // Only the ids, title and receive time are mandatory here, and no activity points are
        // read.
        if (mrId == null || messageHeaderId == null || messageBodyId == null || messageTitle == null || receiveTime == null) {
            throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n${this}", null)
        }
        return DorranexListItem.EDetailUnansweredEnqueteMessage(
            answerEnqueteM3Point = Point.M3Point(answerM3Points ?: 0),
            mrPictureUrl = mrPictureUrl,
            serviceLabel = roll,
            mrName = mrName,
            companyName = companyName,
            messageType = messageType,
            title = messageTitle,
            receiveTime = receiveTime,
            mrId = DorranexMrId(mrId),
            messageHeaderId = DorranexMessageHeaderId(messageHeaderId),
            messageBodyId = DorranexMessageBodyId(messageBodyId)
        )
    }

    /**
     * Builds the eDetail item for the unviewed-content category. A record with no
     * contentsActivityPoints converts with ActionPoint(0) instead of failing.
     */
    private fun toEDetailUnviewedContentMessage(messageType: DorranexMessageType): DorranexListItem.EDetailUnviewedContentMessage {
        val contentsActivityPoints = contentsActivityPoints
        val messageTitle = title
        val messageBodyId = messageBodyId
        val messageHeaderId = messageHeaderId
        val roll = serviceName ?: serviceLabel
        // The required set matches the enquete builder: MR id, both message ids, title and receive
        // time.
        if (mrId == null || messageHeaderId == null || messageBodyId == null || messageTitle == null || receiveTime == null) {
            throw ConvertException.Dorranex.ListItemError("failed to convert to EDetailUnviewedContentMessage.\n${this}", null)
        }
        return DorranexListItem.EDetailUnviewedContentMessage(
            viewContentActionPoint = Point.ActionPoint(contentsActivityPoints ?: 0),
            mrPictureUrl = mrPictureUrl,
            serviceLabel = roll,
            mrName = mrName,
            companyName = companyName,
            messageType = messageType,
            title = messageTitle,
            receiveTime = receiveTime,
            mrId = DorranexMrId(mrId),
            messageHeaderId = DorranexMessageHeaderId(messageHeaderId),
            messageBodyId = DorranexMessageBodyId(messageBodyId)
        )
    }
}
