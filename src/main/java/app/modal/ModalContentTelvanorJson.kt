package app.modal

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * statusLabel and headShotImageUrl default to null, so an absent key decodes to null; every other
 * key is required.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.modal.ModalContentTelvanorJson")
internal data class ModalContentTelvanorJson(
    val id: Int,

    val cppGroupId: Int,

    val longTitle: String,

    @Serializable(with = ZonedDateTimeSerializer::class)
    val lectureStartTime: ZonedDateTime,

    @Serializable(with = ZonedDateTimeSerializer::class)
    val lectureEndTime: ZonedDateTime,

    val lectureDateTimeText: String,

    val contentsProviderNameText: String,

    val speakerName: String,

    val seminarStatus: String,

    val targetUserStatus: String,

    val acquirablePoints: Int,

    val statusLabel: String? = null,

    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,

    @Serializable(with = UriSerializer::class)
    val headShotImageUrl: Uri? = null,

    val opensInExternalBrowser: Boolean,
)
