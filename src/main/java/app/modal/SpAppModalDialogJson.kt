package app.modal

import Xa.h_2
import Xa.k_2
import android.net.Uri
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

/**
 * The serializer is written by hand, so indices, the serializers array and the 0x7b mask must stay
 * aligned with the property order.
 */
@Serializable(with = SpAppModalDialogJson.Serializer::class)
data class SpAppModalDialogJson(
    val heading: String,

    val eopContents: String,

    val serviceId: Int? = null,

    val modalType: String,

    val clickLogUrl: Uri,

    val viewLogUrl: Uri,

    val contents: h_2,

    ) {
    /**
     * Points the companion serializer() at the hand-written Serializer.
     */
    companion object {
        fun serializer(): KSerializer<SpAppModalDialogJson> = Serializer
    }

    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    object Serializer : GeneratedSerializer<SpAppModalDialogJson> {
        /**
         * Element names are the JSON keys. Only serviceId is optional, which matches its null
         * default.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.m3.app.android.infra.api.model.modal.SpAppModalDialogJson",
            generatedSerializer = this,
            elementsCount = 7,
        ).also {
            it.addElement("heading", isOptional = false)
            it.addElement("eopContents", isOptional = false)
            it.addElement("serviceId", isOptional = true)
            it.addElement("modalType", isOptional = false)
            it.addElement("clickLogUrl", isOptional = false)
            it.addElement("viewLogUrl", isOptional = false)
            it.addElement("contents", isOptional = false)
        }

        /**
         * Slot 2 is wrapped in nullable so that a JSON null is accepted for serviceId. Slot 6 is
         * k_2, used as stored.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                serializers[0]!!, // heading: String
                serializers[1]!!, // eopContents: String
                (serializers[2] as KSerializer<Int>).nullable, // serviceId: Int?
                serializers[3]!!, // modalType: String
                serializers[4]!!, // clickLogUrl: Uri
                serializers[5]!!, // viewLogUrl: Uri
                serializers[6]!!, // contents
            )
        }

        /**
         * Fields are decoded in whatever order the input gives. If a key is repeated, the later
         * value overwrites the earlier one.
         */
        override fun deserialize(decoder: Decoder): SpAppModalDialogJson {
            val descriptor = descriptor
            return decoder.decodeStructure(descriptor) {
                var seen = 0
                var heading: String? = null
                var eopContents: String? = null
                var serviceId: Int? = null
                var modalType: String? = null
                var clickLogUrl: Uri? = null
                var viewLogUrl: Uri? = null
                var contents: h_2? = null

                while (true) {
                    val elementIndex = decodeElementIndex(descriptor)
                    when (elementIndex) {
                        CompositeDecoder.DECODE_DONE -> break

                        0 -> heading = decodeStringElement(descriptor, elementIndex)
                        1 -> eopContents = decodeStringElement(descriptor, elementIndex)
                        // The previous value is passed as the old value for the decoder. For a
                        // nullable Int, the result is simply the newly decoded value.
                        2 -> serviceId = decodeNullableSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<Int>, serviceId)
                        3 -> modalType = decodeStringElement(descriptor, elementIndex)
                        4 -> clickLogUrl = decodeSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<Uri>, clickLogUrl)
                        5 -> viewLogUrl = decodeSerializableElement(descriptor, elementIndex, serializers[elementIndex] as KSerializer<Uri>, viewLogUrl)
                        // contents is decoded with k_2 directly, the same serializer stored in
                        // slot 6.
                        6 -> contents = decodeSerializableElement(
                            descriptor,
                            elementIndex,
                            k_2,
                            contents
                        )

                        else -> throw UnknownFieldException(elementIndex)
                    }
                    // marks the element as present for the missing-field check
                    seen = seen or (1 shl elementIndex)
                }
                // 0x7b sets bits 0, 1, 3, 4, 5 and 6, which is every element except serviceId (bit
                // 2). Example: input missing modalType gives a seen value without 0x8 and throws
                // here.
                if ((seen and 0x7b) != 0x7b) {
                    throwMissingFieldException(seen, 0x7b, descriptor)
                }
                // The !! operators are safe once the mask check has passed, because each required
                // field was assigned.
                SpAppModalDialogJson(
                    heading = heading!!,
                    eopContents = eopContents!!,
                    serviceId = serviceId,
                    modalType = modalType!!,
                    clickLogUrl = clickLogUrl!!,
                    viewLogUrl = viewLogUrl!!,
                    contents = contents!!,
                )
            }
        }

        override fun serialize(encoder: Encoder, value: SpAppModalDialogJson) {
            val descriptor = descriptor
            encoder.encodeStructure(descriptor) {
                encodeStringElement(descriptor, 0, value.heading)
                encodeStringElement(descriptor, 1, value.eopContents)
                // serviceId is omitted when it is null, unless the format requests defaults to be
                // encoded.
                if (
                    shouldEncodeElementDefault(descriptor, 2) || value.serviceId != null
                ) {
                    encodeNullableSerializableElement(descriptor, 2, serializers[2] as KSerializer<Int>, value.serviceId)
                }
                encodeStringElement(descriptor, 3, value.modalType)
                encodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<Uri>, value.clickLogUrl)
                encodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<Uri>, value.viewLogUrl)
                encodeSerializableElement(descriptor, 6, k_2, value.contents)
            }
        }

        /**
         * The array is built on first access. Each index matches its descriptor element, and slot
         * 6 reuses k_2.
         */
        private val serializers: Array<KSerializer<*>?> by lazy {
            arrayOfNulls<KSerializer<*>>(7).also {
                it[0] = String.serializer()
                it[1] = String.serializer()
                it[2] = Int.serializer()
                it[3] = String.serializer()
                it[4] = UriSerializer()
                it[5] = UriSerializer()
                it[6] = k_2
            }
        }
    }
}
