/*
 * Holds one career section: a title, a nullable display site and its content list, converted with
 * a hand-written kotlinx.serialization serializer. Decoding follows the same index loop and bit
 * mask as the other models here. The contents list goes through the shared
 * CareerContentSerializer.instance in both directions. Unlike the content model, the nullable
 * field has no default, so its key must appear in the input even when its value is null.
 */
package career.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

data class CareerSectionJson(
        val title: String,
        val displaySite: String?,
        val contents: List<CareerContentJson>
) {
    companion object {
        fun serializer(): KSerializer<CareerSectionJson> {
            return Serializer
        }
    }

    object Serializer : KSerializer<CareerSectionJson> {

        override val descriptor: SerialDescriptor =
                buildClassSerialDescriptor("com.m3.app.android.infra.api.model.career.CareerSectionJson") {
                    element("title", String.serializer().descriptor, isOptional = false)
                    // Marked required although its value is nullable: the input must carry the
                    // key, but the key may hold null.
                    element("displaySite", String.serializer().nullable.descriptor, isOptional = false)
                    element("contents", CareerContentSerializer.instance.descriptor, isOptional = false)
                }

        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer(), String.serializer().nullable, CareerContentSerializer.instance)
        }

        override fun deserialize(decoder: Decoder): CareerSectionJson {
            val input: CompositeDecoder = decoder.beginStructure(descriptor)
            var reading = true
            var title: String? = null
            var displaySite: String? = null
            var contents: List<CareerContentJson>? = null
            // Bits 1, 2 and 4 mark title, displaySite and contents as read.
            var seen = 0
            while (reading) {
                val index = input.decodeElementIndex(descriptor)
                if (index == -1) {
                    reading = false
                } else if (index == 0) {
                    title = input.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                } else if (index == 1) {
                    displaySite = input.decodeNullableSerializableElement(
                            descriptor, 1, String.serializer(), displaySite
                    )
                    seen = seen or 2
                } else if (index == 2) {
                    // The current list is passed as the previous value, so a repeated contents key
                    // reaches the list serializer along with what was decoded before.
                    contents = input.decodeSerializableElement(
                            descriptor, 2, CareerContentSerializer.instance, contents
                    )
                    seen = seen or 4
                } else {
                    throw unknownFieldException(index)
                }
            }
            input.endStructure(descriptor)
            // All three fields are required
            if ((seen and 7) != 7) {
                // Called when any of the three bits is clear. For example, input with only title
                // and contents gives seen = 5, and 5 and 7 = 5, which is not 7. So a missing
                // displaySite key is reported even though null is an allowed value.
                throwMissingFieldException(seen, 7, descriptor)
            }
            // displaySite needs no assertion, because null is a valid result once its bit is set.
            return CareerSectionJson(title!!, displaySite, contents!!)
        }

        override fun serialize(encoder: Encoder, value: CareerSectionJson) {
            val output: CompositeEncoder = encoder.beginStructure(descriptor)
            output.encodeStringElement(descriptor, 0, value.title)
            // displaySite is always written, as null when it has no value, so the encoded output
            // still carries the key that deserialize requires.
            output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.displaySite)
            output.encodeSerializableElement(descriptor, 2, CareerContentSerializer.instance, value.contents)
            output.endStructure(descriptor)
        }
    }
}
