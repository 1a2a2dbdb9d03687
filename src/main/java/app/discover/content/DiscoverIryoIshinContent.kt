package app.discover.content

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.news.model.NewsArticleId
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

@Serializable(with = DiscoverIryoIshinContent.DiscoverIryoIshinContentSerializer::class)
data class DiscoverIryoIshinContent(
    val id: NewsArticleId,
    val title: String,
    val publishedDateTime: ZonedDateTime,
    val thumbnailUrl: Uri?,
    val detailUrl: Uri,
) : DiscoverContent {

    companion object {
        /**
         * Exposes the hand-written object under the usual serializer() name.
         */
        fun serializer(): KSerializer<DiscoverIryoIshinContent> {
            return DiscoverIryoIshinContentSerializer
        }
    }

    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object DiscoverIryoIshinContentSerializer : GeneratedSerializer<DiscoverIryoIshinContent> {
        private val publishedDateTimeSerializer = ZonedDateTimeSerializer()
        private val thumbnailUrlSerializer = UriSerializer()
        private val detailUrlSerializer = UriSerializer()

        /**
         * This serial name marks the subtype in encoded DiscoverContent data. Changing it stops
         * earlier-encoded values from decoding.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            "com.m3.app.android.domain.discover.model.DiscoverIryoIshinContent",
            this,
            5,
        ).apply {
            // Non-optional throughout, so thumbnailUrl must be present even when null. The order
            // here fixes the element indices used below.
            addElement("id", false)
            addElement("title", false)
            addElement("publishedDateTime", false)
            addElement("thumbnailUrl", false)
            addElement("detailUrl", false)
        }

        /**
         * Must match descriptor order. Index 3 is nullable to mirror thumbnailUrl.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            NewsArticleId.serializer(),
            String.serializer(),
            publishedDateTimeSerializer,
            thumbnailUrlSerializer.nullable, // thumbnailUrl
            detailUrlSerializer,
        )

        override fun deserialize(decoder: Decoder): DiscoverIryoIshinContent {
            // Bit i is set when element i has been read. A complete input yields 0b11111.
            var bitMask = 0
            var id: NewsArticleId? = null
            var title: String? = null
            var publishedDateTime: ZonedDateTime? = null
            var thumbnailUrl: Uri? = null
            var detailUrl: Uri? = null
            decoder.decodeStructure(descriptor) {
                loop@while (true) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> break@loop
                        0 -> {
                            // Passing the earlier value lets a repeated key be merged or replaced
                            // by the decoder.
                            id = decodeSerializableElement(descriptor, 0, NewsArticleId.serializer(), id)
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
                // For example, input missing detailUrl leaves 0b01111, and detailUrl is reported
                // as missing.
                throwMissingFieldException(bitMask, 0b11111, descriptor)
            }
            // Every cast follows a successful mask check, so none sees an unread value.
            // thumbnailUrl alone may be null.
            return DiscoverIryoIshinContent(
                id = id as NewsArticleId,
                title = title as String,
                publishedDateTime = publishedDateTime as ZonedDateTime,
                thumbnailUrl = thumbnailUrl as Uri?,
                detailUrl = detailUrl as Uri,
            )
        }

        override fun serialize(
            encoder: Encoder,
            value: DiscoverIryoIshinContent,
        ) {
            // Writes every element, null thumbnailUrl included, so output always satisfies the
            // mask check on decode.
            encoder.encodeStructure(descriptor) {
                encodeSerializableElement(descriptor, 0, NewsArticleId.serializer(), value.id)
                encodeStringElement(descriptor, 1, value.title)
                encodeSerializableElement(descriptor, 2, publishedDateTimeSerializer, value.publishedDateTime)
                encodeNullableSerializableElement(descriptor, 3, thumbnailUrlSerializer, value.thumbnailUrl)
                encodeSerializableElement(descriptor, 4, detailUrlSerializer, value.detailUrl)
            }
        }
    }
}
