package app.modal

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * The serializer is written by hand, so its element indices, the serializers array and the
 * required-field mask must all change together whenever a property is added, removed or reordered.
 */
@Serializable(with = ModalContentTelvanorJson.Serializer::class)
internal data class ModalContentTelvanorJson(
    val id: Int,

    val cppGroupId: Int,

    val longTitle: String,

    val lectureStartTime: ZonedDateTime,

    val lectureEndTime: ZonedDateTime,

    val lectureDateTimeText: String,

    val contentsProviderNameText: String,

    val speakerName: String,

    val seminarStatus: String,

    val targetUserStatus: String,

    val acquirablePoints: Int,

    val statusLabel: String? = null,

    val detailUrl: Uri,

    val headShotImageUrl: Uri? = null,

    val opensInExternalBrowser: Boolean,
) {
    /**
     * Returns the hand-written serializer so that callers asking the companion for a serializer
     * get the same object the annotation names.
     */
    companion object {
        fun serializer(): KSerializer<ModalContentTelvanorJson> = Serializer
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    object Serializer : GeneratedSerializer<ModalContentTelvanorJson> {
        /**
         * The serial name and element names set the wire format. Renaming a property in Kotlin
         * leaves the JSON keys unchanged unless the matching element name here is changed too.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.m3.app.android.infra.api.model.modal.ModalContentTelvanorJson",
            generatedSerializer = this,
            elementsCount = 15,
        ).also {
            it.addElement("id", isOptional = false)
            it.addElement("cppGroupId", isOptional = false)
            it.addElement("longTitle", isOptional = false)
            it.addElement("lectureStartTime", isOptional = false)
            it.addElement("lectureEndTime", isOptional = false)
            it.addElement("lectureDateTimeText", isOptional = false)
            it.addElement("contentsProviderNameText", isOptional = false)
            it.addElement("speakerName", isOptional = false)
            it.addElement("seminarStatus", isOptional = false)
            it.addElement("targetUserStatus", isOptional = false)
            it.addElement("acquirablePoints", isOptional = false)
            // Marked optional because statusLabel defaults to null, so an absent key decodes to
            // null rather than failing the missing-field check.
            it.addElement("statusLabel", isOptional = true)
            it.addElement("detailUrl", isOptional = false)
            // Optional for the same reason as statusLabel: headShotImageUrl has a null default.
            it.addElement("headShotImageUrl", isOptional = true)
            it.addElement("opensInExternalBrowser", isOptional = false)
        }

        /**
         * Position i must describe element i of the descriptor. The two nullable entries wrap the
         * plain serializer so that a JSON null is accepted for the optional fields.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                serializers[0]!!, // id: Int
                serializers[1]!!, // cppGroupId: Int
                serializers[2]!!, // longTitle: String
                serializers[3]!!, // lectureStartTime: ZonedDateTime
                serializers[4]!!, // lectureEndTime: ZonedDateTime
                serializers[5]!!, // lectureDateTimeText: String
                serializers[6]!!, // contentsProviderNameText: String
                serializers[7]!!, // speakerName: String
                serializers[8]!!, // seminarStatus: String
                serializers[9]!!, // targetUserStatus: String
                serializers[10]!!, // acquirablePoints: Int
                (serializers[11] as KSerializer<String>).nullable, // statusLabel: String?
                serializers[12]!!, // detailUrl: Uri
                (serializers[13] as KSerializer<Uri>).nullable, // headShotImageUrl: Uri?
                serializers[14]!!, // opensInExternalBrowser: Boolean
            )
        }

        /**
         * Keys may arrive in any order. Each one is routed by its descriptor index, and a key that
         * appears twice keeps its last value.
         */
        override fun deserialize(decoder: Decoder): ModalContentTelvanorJson {
            val descriptor = descriptor
            return decoder.decodeStructure(descriptor) {
                // Bit i is set once element i has been read. Fifteen elements fit in an Int, so no
                // overflow can occur.
                var seen = 0
                // Primitives start at 0 or false only as placeholders. The mask check rejects
                // input that omits them, so these values never reach the object.
                var id = 0
                var cppGroupId = 0
                var longTitle: String? = null
                var lectureStartTime: ZonedDateTime? = null
                var lectureEndTime: ZonedDateTime? = null
                var lectureDateTimeText: String? = null
                var contentsProviderNameText: String? = null
                var speakerName: String? = null
                var seminarStatus: String? = null
                var targetUserStatus: String? = null
                var acquirablePoints = 0
                var statusLabel: String? = null
                var detailUrl: Uri? = null
                var headShotImageUrl: Uri? = null
                var opensInExternalBrowser = false

                while (true) {
                    val elementIndex = decodeElementIndex(descriptor)
                    when (elementIndex) {
                        CompositeDecoder.DECODE_DONE -> break

                        0 -> id = decodeIntElement(descriptor, elementIndex)
                        1 -> cppGroupId = decodeIntElement(descriptor, elementIndex)
                        2 -> longTitle = decodeStringElement(descriptor, elementIndex)
                        3 -> lectureStartTime = decodeSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<ZonedDateTime>, lectureStartTime)
                        4 -> lectureEndTime = decodeSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<ZonedDateTime>, lectureEndTime)
                        5 -> lectureDateTimeText = decodeStringElement(descriptor, elementIndex)
                        6 -> contentsProviderNameText = decodeStringElement(descriptor, elementIndex)
                        7 -> speakerName = decodeStringElement(descriptor, elementIndex)
                        8 -> seminarStatus = decodeStringElement(descriptor, elementIndex)
                        9 -> targetUserStatus = decodeStringElement(descriptor, elementIndex)
                        10 -> acquirablePoints = decodeIntElement(descriptor, elementIndex)
                        11 -> statusLabel = decodeNullableSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<String>, statusLabel)
                        12 -> detailUrl = decodeSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<Uri>, detailUrl)
                        13 -> headShotImageUrl = decodeNullableSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<Uri>, headShotImageUrl)
                        14 -> opensInExternalBrowser = decodeBooleanElement(descriptor, elementIndex)
                        else -> throw UnknownFieldException(elementIndex)
                    }
                    // marks the element as present for the missing-field check
                    seen = seen or (1 shl elementIndex)
                }
                // 0x57ff sets bits 0 to 10, bit 12 and bit 14, which are every required element.
                // It leaves bits 11 (statusLabel) and 13 (headShotImageUrl) clear. Example: a
                // payload without detailUrl leaves bit 12 unset and fails here.
                if ((seen and 0x57ff) != 0x57ff) {
                    throwMissingFieldException(seen, 0x57ff, descriptor)
                }
                // The !! operators cannot fail once the mask check has passed, because every
                // required reference was assigned. An explicit JSON null for a non-nullable field
                // is rejected by its decode call instead.
                ModalContentTelvanorJson(
                    id = id,
                    cppGroupId = cppGroupId,
                    longTitle = longTitle!!,
                    lectureStartTime = lectureStartTime!!,
                    lectureEndTime = lectureEndTime!!,
                    lectureDateTimeText = lectureDateTimeText!!,
                    contentsProviderNameText = contentsProviderNameText!!,
                    speakerName = speakerName!!,
                    seminarStatus = seminarStatus!!,
                    targetUserStatus = targetUserStatus!!,
                    acquirablePoints = acquirablePoints,
                    statusLabel = statusLabel,
                    detailUrl = detailUrl!!,
                    headShotImageUrl = headShotImageUrl ,
                    opensInExternalBrowser = opensInExternalBrowser,
                )
            }
        }

        /**
         * Required elements are always written, in index order.
         */
        override fun serialize(encoder: Encoder, value: ModalContentTelvanorJson) {
            val descriptor = descriptor
            encoder.encodeStructure(descriptor) {
                encodeIntElement(descriptor, 0, value.id)
                encodeIntElement(descriptor, 1, value.cppGroupId)
                encodeStringElement(descriptor, 2, value.longTitle)
                encodeSerializableElement(descriptor, 3, serializers[3] as KSerializer<ZonedDateTime>, value.lectureStartTime)
                encodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<ZonedDateTime>, value.lectureEndTime)
                encodeStringElement(descriptor, 5, value.lectureDateTimeText)
                encodeStringElement(descriptor, 6, value.contentsProviderNameText)
                encodeStringElement(descriptor, 7, value.speakerName)
                encodeStringElement(descriptor, 8, value.seminarStatus)
                encodeStringElement(descriptor, 9, value.targetUserStatus)
                encodeIntElement(descriptor, 10, value.acquirablePoints)
                // A null statusLabel is skipped unless the format asks for defaults to be encoded,
                // which keeps output small and round-trips to the same null default.
                if (
                    shouldEncodeElementDefault(descriptor, 11) ||
                    value.statusLabel != null
                ) {
                    encodeNullableSerializableElement(descriptor, 11, serializers[11] as KSerializer<String>, value.statusLabel)
                }
                encodeSerializableElement(descriptor, 12, serializers[12] as KSerializer<Uri>, value.detailUrl)
                // headShotImageUrl follows the same default-skipping rule as statusLabel.
                if (shouldEncodeElementDefault(descriptor, 13) || value.headShotImageUrl != null) {
                    encodeNullableSerializableElement(descriptor, 13, serializers[13] as KSerializer<Uri>, value.headShotImageUrl)
                }
                encodeBooleanElement(descriptor, 14, value.opensInExternalBrowser)
            }
        }

        /**
         * The array is built lazily, on first use by childSerializers or by deserialize and
         * serialize. Indices match the descriptor, and slots 11 and 13 hold the non-null
         * serializers that are wrapped or used through the nullable element calls.
         */
        private val serializers: Array<KSerializer<*>?> by lazy {
            arrayOfNulls<KSerializer<*>>(15).also {
                it[0] = Int.serializer()
                it[1] = Int.serializer()
                it[2] = String.serializer()
                it[3] = ZonedDateTimeSerializer()
                it[4] = ZonedDateTimeSerializer()
                it[5] = String.serializer()
                it[6] = String.serializer()
                it[7] = String.serializer()
                it[8] = String.serializer() // seminarStatus
                it[9] = String.serializer()
                it[10] = Int.serializer()
                it[11] = String.serializer()
                it[12] = UriSerializer()
                it[13] = UriSerializer()
                it[14] = Boolean.serializer()
            }
        }
    }
}
