package api.chiken

import Sa.KSerializer
import Sa.Serializable
import Va.Decoder
import Va.Encoder
import Wa.ArrayListSerializer
import Wa.GeneratedSerializer
import Wa.PluginGeneratedSerialDescriptor
import Wa.throwMissingFieldException
import Ua.SerialDescriptor
import ja.Generated
import kotlinx.serialization.UnknownFieldException

@Serializable
data class ChikenCategoriesJson(
    val categories: List<ChikenCategoryJson>,
) {
    // Used by the serializer; fails when a required field was not decoded.
    constructor(seen: Int, categories: List<ChikenCategoryJson>?) : this(
        run {
            if (1 != (seen and 1)) {
                throwMissingFieldException(seen, 1, Serializer.descriptor)
            }
            categories!!
        },
    )

    @Generated
    object Serializer : GeneratedSerializer<ChikenCategoriesJson> {
        override val descriptor: SerialDescriptor =
            run {
                val elementDescriptor = PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.chiken.ChikenCategoriesJson", this, 1)
                elementDescriptor.addElement("categories", false)
                elementDescriptor
            }

        override fun serialize(
            encoder: Encoder,
            value: ChikenCategoriesJson,
        ) {
            val compositeEncoder = encoder.beginStructure(descriptor)
            compositeEncoder.encodeSerializableElement(descriptor, 0, serializers[0], value.categories)
            compositeEncoder.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): ChikenCategoriesJson {
            var isDecodable = true
            var index = 0
            var categories: List<ChikenCategoryJson>? = null
            val compositeDecoder = decoder.beginStructure(descriptor)
            val serializer = serializers
            while (isDecodable) {
                val decodeIndex = compositeDecoder.decodeElementIndex(descriptor)
                if (decodeIndex != -1) {
                    if (decodeIndex != 0) throw UnknownFieldException(decodeIndex)
                    @Suppress("UNCHECKED_CAST")
                    categories = compositeDecoder.decodeSerializableElement(descriptor, 0, serializer[0], categories) as List<ChikenCategoryJson>
                    index = index or 1
                } else {
                    isDecodable = false
                }
            }
            compositeDecoder.endStructure(descriptor)
            return ChikenCategoriesJson(index, categories)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(serializers[0])
        }
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val serializers =
            arrayOf<KSerializer<Any>>(
                ArrayListSerializer(ChikenCategoryJson.Serializer) as KSerializer<Any>,
            )

        fun serializer(): KSerializer<ChikenCategoriesJson> = Serializer
    }
}
