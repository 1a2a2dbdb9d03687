package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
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

@Serializable(with = DiscoverIxnenixContent.DiscoverIxnenixContentSerializer::class)
data class DiscoverIxnenixContent(
    val id: IxnenixContentId,
    val title: String,
    val publishedDateTime: ZonedDateTime,
    val thumbnailUrl: Uri?,
    val detailUrl: Uri,
) : DiscoverContent {

    companion object {
        /**
         * Exposes the hand-written object under the usual serializer() name.
         */
        fun serializer(): KSerializer<DiscoverIxnenixContent> {
            return DiscoverIxnenixContentSerializer
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object DiscoverIxnenixContentSerializer : GeneratedSerializer<DiscoverIxnenixContent> {
        private val publishedDateTimeSerializer = ZonedDateTimeSerializer()
        private val thumbnailUrlSerializer = UriSerializer()
        private val detailUrlSerializer = UriSerializer()

        /**
         * This serial name, not the Kotlin class name, marks the subtype in encoded
         * DiscoverContent data, so changing it stops earlier-encoded values from decoding.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.m3.app.android.domain.discover.model.DiscoverIxnenixContent",
            this,
            5,
        ).apply {
            // Every element is non-optional, so a thumbnailUrl key must be present even when its
            // value is null. Declaration order fixes the indices used in deserialize and
            // serialize.
            addElement("id", false)
            addElement("title", false)
            addElement("publishedDateTime", false)
            addElement("thumbnailUrl", false)
            addElement("detailUrl", false)
        }

        /**
         * Order and nullability must match the descriptor. Index 3 is nullable to mirror
         * thumbnailUrl.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            IxnenixContentId.serializer(),
            String.serializer(),
            publishedDateTimeSerializer,
            thumbnailUrlSerializer.nullable, // thumbnailUrl
            detailUrlSerializer,
        )

        override fun deserialize(decoder: Decoder): DiscoverIxnenixContent {
            // Bit i is set once element i has been read. All five present gives 0b11111.
            var bitMask = 0
            var id: IxnenixContentId? = null
            var title: String? = null
            var publishedDateTime: ZonedDateTime? = null
            var thumbnailUrl: Uri? = null
            var detailUrl: Uri? = null
            decoder.decodeStructure(descriptor) {
                loop@while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // Passing the earlier value lets the decoder merge with or replace it
                            // if the key repeats.
                            id = decodeSerializableElement(descriptor, 0, IxnenixContentId.serializer(), id)
                            bitMask = bitMask or 0b00001
                        }
                        1 -> {
                            title = decodeStringElement(descriptor, 1)
                            bitMask = bitMask or 0b00010
                        }
                        2 -> {
                            publishedDateTime = decodeSerializableElement(descriptor, 2, publishedDateTimeSerializer, publishedDateTime)
                            bitMask = bitMask or 0b00100
                        }
                        3 -> {
                            thumbnailUrl = decodeNullableSerializableElement(descriptor, 3, thumbnailUrlSerializer, thumbnailUrl)
                            bitMask = bitMask or 0b01000
                        }
                        4 -> {
                            detailUrl = decodeSerializableElement(descriptor, 4, detailUrlSerializer, detailUrl)
                            bitMask = bitMask or 0b10000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Every property is required
            if (0b11111 != bitMask) {
                // For example, input without thumbnailUrl leaves 0b10111, and the missing element
                // is reported by name.
                throwMissingFieldException(bitMask, 0b11111, descriptor)
            }
            // No cast can hit an unread value, because the mask check proved every element was
            // read. Only thumbnailUrl may hold a decoded null.
            return DiscoverIxnenixContent(
                id = id as IxnenixContentId,
                title = title as String,
                publishedDateTime = publishedDateTime as ZonedDateTime,
                thumbnailUrl = thumbnailUrl as Uri?,
                detailUrl = detailUrl as Uri,
            )
        }

        override fun serialize(
            encoder: Encoder,
            value: DiscoverIxnenixContent,
        ) {
            // Every element is written, a null thumbnailUrl included, so output always passes the
            // mask check when decoded.
            encoder.encodeStructure(descriptor) {
                encodeSerializableElement(descriptor, 0, IxnenixContentId.serializer(), value.id)
                encodeStringElement(descriptor, 1, value.title)
                encodeSerializableElement(descriptor, 2, publishedDateTimeSerializer, value.publishedDateTime)
                encodeNullableSerializableElement(descriptor, 3, thumbnailUrlSerializer, value.thumbnailUrl)
                encodeSerializableElement(descriptor, 4, detailUrlSerializer, value.detailUrl)
            }
        }
    }
}
