package serializer

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * java.net.URI counterpart of UriSerializer: the URI travels as its string form and is read back
 * with URI.create, which throws IllegalArgumentException for text that is no URI.
 */
class JavaUriSerializer : KSerializer<URI> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializer.JavaUriSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): URI = URI.create(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: URI,
    ) {
        encoder.encodeString(value.toString())
    }
}
