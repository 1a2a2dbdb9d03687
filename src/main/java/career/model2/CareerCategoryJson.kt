/*
 * Holds one career category with its id, names, a readableMore flag and its sections, and converts
 * it to and from a five-element structure with a hand-written kotlinx.serialization serializer.
 * The companion's serializer() returns the Serializer object, whose descriptor fixes the element
 * names and the indices 0 to 4 that deserialize and serialize both rely on. Decoding reads
 * elements in whatever order the decoder reports and records each one in a bit mask. It builds the
 * object only after checking that all five bits are set. The sections list goes through the shared
 * CareerSectionSerializer.instance in both directions.
 */
package career.model2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

data class CareerCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val sections: List<CareerSectionJson>
) {
    companion object {
        /**
         * Returns the single Serializer object, so every caller shares one descriptor and one set
         * of child serializers.
         */
        fun serializer(): KSerializer<CareerCategoryJson> {
            return Serializer
        }
    }

    object Serializer : KSerializer<CareerCategoryJson> {
        /**
         * The order of elements here defines the indices 0 to 4 that deserialize matches on and
         * serialize writes. Reordering these lines without updating both methods would pair values
         * with the wrong fields. All five elements are marked required.
         */
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("com.m3.app.android.infra.api.model.career.CareerCategoryJson") {
                element("id", Int.serializer().descriptor, isOptional = false)
                element("name", String.serializer().descriptor, isOptional = false)
                element("shortName", String.serializer().descriptor, isOptional = false)
                element("readableMore", Boolean.serializer().descriptor, isOptional = false)
                element("sections", CareerSectionSerializer.instance.descriptor, isOptional = false)
            }

        /**
         * Lists the element serializers in the same index order as the descriptor, with the
         * sections list using the same CareerSectionSerializer instance.
         */
        fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                Boolean.serializer(),
                CareerSectionSerializer.instance
            )
        }

        override fun deserialize(decoder: Decoder): CareerCategoryJson {
            val inputDecoder = decoder.beginStructure(descriptor)
            var id: Int
            // Bit mask of the elements read so far: bit n is set when element n is decoded, for
            // example id sets 0x01 and sections sets 0x10.
            var seen: Int
            var readableMore: Boolean
            var name: String?
            var shortName: String?
            var sections: List<CareerSectionJson>?
            id = 0
            seen = 0
            readableMore = false
            name = null
            shortName = null
            sections = null
            // Elements may arrive in any order, and the loop runs until the decoder returns -1 for
            // the end of the structure. An index outside 0 to 4 goes to unknownFieldException.
            loop@ while (true) {
                val element = inputDecoder.decodeElementIndex(descriptor)
                when (element) {
                    0 -> {
                        id = inputDecoder.decodeIntElement(descriptor, 0)
                        seen = seen or 0x00000001
                    }

                    1 -> {
                        name = inputDecoder.decodeStringElement(descriptor, 1)
                        seen = seen or 0x00000002
                    }

                    2 -> {
                        shortName = inputDecoder.decodeStringElement(descriptor, 2)
                        seen = seen or 0x00000004
                    }

                    3 -> {
                        readableMore = inputDecoder.decodeBooleanElement(descriptor, 3)
                        seen = seen or 0x00000008
                    }

                    4 -> {
                        // Passes any list already decoded for this index as the previous value, so
                        // a repeated sections key reaches the list serializer along with that
                        // earlier result.
                        sections =
                            inputDecoder.decodeSerializableElement(
                                descriptor,
                                4,
                                CareerSectionSerializer.instance,
                                sections
                            )
                        seen = seen or 0x00000010
                    }

                    -1 -> break@loop
                    else -> throw unknownFieldException(element)
                }
            }
            inputDecoder.endStructure(descriptor)
            // All five fields are required
            if ((seen and 0x1f) != 31) {
                // Reached when any bit is clear. For example, input without sections gives seen =
                // 0x0f = 15, which is not 31. The mask and the expected value 31 are passed along
                // with the descriptor.
                throwMissingFieldException(seen, 31, descriptor)
            }
            // The non-null assertions depend on the mask check, since name, shortName and sections
            // are still null for any element that was never read.
            return CareerCategoryJson(id, name!!, shortName!!, readableMore, sections!!)
        }

        /**
         * Writes all five elements in index order without any default skipping, since none of the
         * properties has a default.
         */
        override fun serialize(encoder: Encoder, value: CareerCategoryJson) {
            val output = encoder.beginStructure(descriptor)
            output.encodeIntElement(descriptor, 0, value.id)
            output.encodeStringElement(descriptor, 1, value.name)
            output.encodeStringElement(descriptor, 2, value.shortName)
            output.encodeBooleanElement(descriptor, 3, value.readableMore)
            output.encodeSerializableElement(descriptor, 4, CareerSectionSerializer.instance, value.sections)
            output.endStructure(descriptor)
        }
    }
}
