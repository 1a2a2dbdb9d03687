/*
 * Holds one career content entry: a title and a detail link, with an optional subtitle and image
 * link. It converts the entry with a hand-written kotlinx.serialization serializer. The companion
 * keeps the Uri serializers in an array indexed by element position, and the descriptor,
 * childSerializers, deserialize and serialize all read slots 2 and 3 of that array. Decoding
 * tracks the elements it reads in a bit mask and requires only title and detailUrl. When the
 * subtitle or image link is absent, it keeps its null default. Encoding writes these two nullable
 * fields only when they are non-null or the format asks for defaults.
 */
package career.model2

import android.net.Uri
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializer.UriSerializer

data class CareerContentJson(
    val title: String,
    val subTitle: String? = null,
    val detailUrl: Uri,
    val imageUrl: Uri? = null
) {
    companion object {
        // Serializers for the Uri properties, by element index
        @JvmField
        val uriSerializers: Array<KSerializer<Uri>?> = arrayOf(null, null, UriSerializer(), UriSerializer())

        fun serializer(): KSerializer<CareerContentJson> {
            return Serializer
        }
    }

    object Serializer : KSerializer<CareerContentJson> {
        /**
         * subTitle and imageUrl are marked optional to match their null constructor defaults,
         * while title and detailUrl must be present.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.m3.app.android.infra.api.model.career.CareerContentJson") {
                element("title", String.serializer().descriptor, isOptional = false)
                element("subTitle", String.serializer().nullable.descriptor, isOptional = true)
                element("detailUrl", CareerContentJson.uriSerializers[2]!!.descriptor, isOptional = false)
                element("imageUrl", CareerContentJson.uriSerializers[3]!!.nullable.descriptor, isOptional = true)
            }

        fun childSerializers(): Array<KSerializer<*>> {
            val serializers = CareerContentJson.uriSerializers
            return arrayOf(
                String.serializer(),
                String.serializer().nullable,
                serializers[2]!!,
                serializers[3]!!.nullable
            )
        }

        override fun deserialize(decoder: Decoder): CareerContentJson {
            val serializers = CareerContentJson.uriSerializers
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            var title: String? = null
            var subTitle: String? = null
            var detailUrl: Uri? = null
            var imageUrl: Uri? = null
            var reading = true
            // Bit n is set when element n is read: 1 for title, 2 for subTitle, 4 for detailUrl
            // and 8 for imageUrl.
            var seen = 0
            while (reading) {
                val index = input.decodeElementIndex(descriptor)
                if (index == -1) {
                    reading = false
                } else if (index == 0) {
                    title = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                } else if (index == 1) {
                    // The nullable decode accepts an explicit null for subTitle, and any value
                    // already read is passed as the previous value.
                    subTitle = input.decodeNullableSerializableElement(
                        descriptor, 1, String.serializer(), subTitle
                    )
                    seen = seen or 2
                } else if (index == 2) {
                    // Element 2 is non-null.
                    detailUrl = input.decodeSerializableElement(descriptor, 2, serializers[2]!!, detailUrl)
                    seen = seen or 4
                } else if (index == 3) {
                    // The image link may be null or absent. When it is absent, it stays null,
                    // matching the constructor default.
                    imageUrl = input.decodeNullableSerializableElement(
                        descriptor, 3, serializers[3]!!, imageUrl
                    )
                    seen = seen or 8
                } else {
                    throw unknownFieldException(index)
                }
            }
            input.endStructure(descriptor)
            // title and detailUrl are required
            if ((seen and 5) != 5) {
                // Called when bit 1 or bit 4 is clear. For example, input with title and imageUrl
                // but no detailUrl gives seen = 9, and 9 and 5 = 1, which is not 5.
                throwMissingFieldException(seen, 5, descriptor)
            }
            // subTitle and imageUrl are passed through as decoded, which is null when their
            // elements never appeared.
            return CareerContentJson(title!!, subTitle, detailUrl!!, imageUrl)
        }

        override fun serialize(encoder: Encoder, value: CareerContentJson) {
            val serializers = CareerContentJson.uriSerializers
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, value.title)
            // Skips subTitle when it is null and the encoder reports that defaults need not be
            // written, so the output omits the key rather than writing null.
            if (output.shouldEncodeElementDefault(descriptor, 1) || value.subTitle != null) {
                output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.subTitle)
            }
            output.encodeSerializableElement(descriptor, 2, serializers[2]!!, value.detailUrl)
            if (output.shouldEncodeElementDefault(descriptor, 3) || value.imageUrl != null) {
                output.encodeNullableSerializableElement(descriptor, 3, serializers[3]!!, value.imageUrl)
            }
            output.endStructure(descriptor)
        }
    }
}
