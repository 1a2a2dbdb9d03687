package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.common.Point.M3Point
import com.m3.app.android.domain.enquete.model.EnqueteCollectorId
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

@Serializable(with = DiscoverEnqueteContent.DiscoverEnqueteContentSerializer::class)
data class DiscoverEnqueteContent(
    val id: EnqueteCollectorId,
    val title: String,
    val publishedDateTime: ZonedDateTime,
    val m3Point: M3Point?,
    val hasAnswered: Boolean,
    val detailUrl: Uri,
) : DiscoverContent {

    companion object {
        /**
         * Exposes the hand-written object under the usual serializer() name.
         */
        fun serializer(): KSerializer<DiscoverEnqueteContent> {
            return DiscoverEnqueteContentSerializer
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object DiscoverEnqueteContentSerializer : GeneratedSerializer<DiscoverEnqueteContent> {
        private val publishedDateTimeSerializer = ZonedDateTimeSerializer()
        private val detailUrlSerializer = UriSerializer()

        /**
         * This serial name marks the subtype in encoded DiscoverContent data. Changing it stops
         * earlier-encoded values from decoding.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.m3.app.android.domain.discover.model.DiscoverEnqueteContent",
            this,
            6,
        ).apply {
            // All six elements are non-optional, so m3Point must appear even as null. The order
            // here fixes the indices 0 to 5 used below.
            addElement("id", false)
            addElement("title", false)
            addElement("publishedDateTime", false)
            addElement("m3Point", false)
            addElement("hasAnswered", false)
            addElement("detailUrl", false)
        }

        /**
         * Must follow descriptor order. m3Point is nullable here to match
         * decodeNullableSerializableElement at index 3.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            EnqueteCollectorId.serializer(),
            String.serializer(),
            publishedDateTimeSerializer,
            M3Point.serializer().nullable, // m3Point
            Boolean.serializer(),
            detailUrlSerializer,
        )

        override fun deserialize(decoder: Decoder): DiscoverEnqueteContent {
            // Bit i records that element i was read. All six present gives 0b111111.
            var bitMask = 0
            var id: EnqueteCollectorId? = null
            var title: String? = null
            var publishedDateTime: ZonedDateTime? = null
            var m3Point: M3Point? = null
            // false is only a placeholder. Bit 4 must still be set, so an absent hasAnswered is
            // rejected rather than defaulted.
            var hasAnswered = false
            var detailUrl: Uri? = null
            decoder.decodeStructure(descriptor) {
                loop@while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // The earlier value is passed so a repeated key can be merged or
                            // replaced by the decoder.
                            id = decodeSerializableElement(descriptor, 0, EnqueteCollectorId.serializer(), id)
                            bitMask = bitMask or 0b000001
                        }
                        1 -> {
                            title = decodeStringElement(descriptor, 1)
                            bitMask = bitMask or 0b000010
                        }
                        2 -> {
                            publishedDateTime = decodeSerializableElement(descriptor, 2, publishedDateTimeSerializer, publishedDateTime)
                            bitMask = bitMask or 0b000100
                        }
                        3 -> {
                            m3Point = decodeNullableSerializableElement(descriptor, 3, M3Point.serializer(), m3Point)
                            bitMask = bitMask or 0b001000
                        }
                        4 -> {
                            hasAnswered = decodeBooleanElement(descriptor, 4)
                            bitMask = bitMask or 0b010000
                        }
                        5 -> {
                            detailUrl = decodeSerializableElement(descriptor, 5, detailUrlSerializer, detailUrl)
                            bitMask = bitMask or 0b100000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Every property is required
            if (0b111111 != bitMask) {
                // For example, input lacking hasAnswered leaves 0b101111, and that element is
                // reported as missing.
                throwMissingFieldException(bitMask, 0b111111, descriptor)
            }
            // The mask check guarantees each cast sees a decoded value. Only m3Point may be null.
            return DiscoverEnqueteContent(
                id = id as EnqueteCollectorId,
                title = title as String,
                publishedDateTime = publishedDateTime as ZonedDateTime,
                m3Point = m3Point as M3Point?,
                hasAnswered = hasAnswered,
                detailUrl = detailUrl as Uri,
            )
        }

        override fun serialize(
            encoder: Encoder,
            value: DiscoverEnqueteContent,
        ) {
            // All six elements are always written, null m3Point included, so encoded output
            // decodes without a missing-field error.
            encoder.encodeStructure(descriptor) {
                encodeSerializableElement(descriptor, 0, EnqueteCollectorId.serializer(), value.id)
                encodeStringElement(descriptor, 1, value.title)
                encodeSerializableElement(descriptor, 2, publishedDateTimeSerializer, value.publishedDateTime)
                encodeNullableSerializableElement(descriptor, 3, M3Point.serializer(), value.m3Point)
                encodeBooleanElement(descriptor, 4, value.hasAnswered)
                encodeSerializableElement(descriptor, 5, detailUrlSerializer, value.detailUrl)
            }
        }
    }
}
