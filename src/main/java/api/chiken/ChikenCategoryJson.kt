package api.chiken

import Sa.KSerializer
import Sa.Serializable
import Ua.SerialDescriptor
import Va.Decoder
import Va.Encoder
import Wa.BooleanSerializer
import Wa.GeneratedSerializer
import Wa.IntSerializer
import Wa.PluginGeneratedSerialDescriptor
import Wa.StringSerializer
import Wa.throwMissingFieldException
import ja.Generated
import kotlinx.serialization.UnknownFieldException

@Serializable
data class ChikenCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val contents: List<ChikenContentJson>,
) {
    // Used by the serializer; fails when a required field was not decoded.
    constructor(
        seen: Int,
        id: Int,
        name: String?,
        shortName: String?,
        contents: List<ChikenContentJson>?,
        readableMore: Boolean,
    ) : this(
        run {
            if (31 != (seen and 0x1f)) {
                throwMissingFieldException(seen, 31, Serializer.descriptor)
            }
            id
        },
        name!!,
        shortName!!,
        readableMore,
        contents!!,
    )

    @Generated
    object Serializer : GeneratedSerializer<ChikenCategoryJson> {
        override val descriptor: SerialDescriptor =
            run {
                val elementDescriptor = PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.chiken.ChikenCategoryJson", this, 5)
                elementDescriptor.addElement("id", false)
                elementDescriptor.addElement("name", false)
                elementDescriptor.addElement("shortName", false)
                elementDescriptor.addElement("readableMore", false)
                elementDescriptor.addElement("contents", false)
                elementDescriptor
            }

        override fun deserialize(decoder: Decoder): ChikenCategoryJson {
            var isDecodable = true
            var index = 0
            var id = 0
            var name: String? = null
            var shortName: String? = null
            var readableMore = false
            var contents: List<ChikenContentJson>? = null

            val compositeDecoder = decoder.beginStructure(descriptor)

            while (isDecodable) {
                val elementIndex = compositeDecoder.decodeElementIndex(descriptor)

                when (elementIndex) {
                    -1 -> {
                        isDecodable = false
                    }

                    0 -> {
                        id = compositeDecoder.decodeIntElement(descriptor, 0)
                        index = index or 1
                    }

                    1 -> {
                        name = compositeDecoder.decodeStringElement(descriptor, 1)
                        index = index or 2
                    }

                    2 -> {
                        shortName = compositeDecoder.decodeStringElement(descriptor, 2)
                        index = index or 4
                    }

                    3 -> {
                        readableMore = compositeDecoder.decodeBooleanElement(descriptor, 3)
                        index = index or 8
                    }

                    4 -> {
                        contents =
                            compositeDecoder.decodeSerializableElement(
                                descriptor = descriptor,
                                index = 4,
                                deserializer = ChikenContentJsonSerializer.INSTANCE,
                                previousValue = contents,
                            )
                        index = index or 0x10
                    }

                    else -> throw UnknownFieldException(elementIndex)
                }
            }

            compositeDecoder.endStructure(descriptor)
            return ChikenCategoryJson(index, id, name, shortName, contents, readableMore)
        }

        override fun serialize(
            encoder: Encoder,
            value: ChikenCategoryJson,
        ) {
            val compositeEncoder = encoder.beginStructure(descriptor)

            compositeEncoder.r(0, value.id, descriptor)
            compositeEncoder.encodeStringElement(descriptor, 1, value.name)
            compositeEncoder.encodeStringElement(descriptor, 2, value.shortName)
            compositeEncoder.encodeBooleanElement(descriptor, 3, value.readableMore)
            compositeEncoder.encodeSerializableElement(descriptor, 4, ChikenContentJsonSerializer.INSTANCE, value.contents)
            compositeEncoder.endStructure(descriptor)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                IntSerializer,
                StringSerializer,
                StringSerializer,
                BooleanSerializer,
                ChikenContentJsonSerializer.INSTANCE,
            )
        }
    }

    companion object {
        fun serializer(): KSerializer<ChikenCategoryJson> = Serializer
    }
}
