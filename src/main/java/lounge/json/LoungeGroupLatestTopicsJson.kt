@file:OptIn(InternalSerializationApi::class)

package lounge.json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * One page of a group's latest topics. readableMore and contents are both required, and neither
 * has a default.
 */
@Serializable(with = LoungeGroupLatestTopicsJson.Serializer::class)
data class LoungeGroupLatestTopicsJson(
    val readableMore: Boolean,
    val contents: List<LoungeTopicJson>,
) {
    object Serializer : GeneratedSerializer<LoungeGroupLatestTopicsJson> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.lounge.LoungeGroupLatestTopicsJson", this, 2)
                .apply {
                    addElement("readableMore", false)
                    addElement("contents", false)
                }

        /**
         * contents is decoded through LoungeTopicJsonSerializerAdapter.INSTANCE rather than a
         * plain list serializer. deserialize and serialize must use the same instance.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Boolean.serializer(),
                LoungeTopicJsonSerializerAdapter.INSTANCE
            )
        }

        override fun deserialize(decoder: Decoder): LoungeGroupLatestTopicsJson {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var `readableMore$1` = false
            var `contents$1`: List<LoungeTopicJson>? = null
            var seen1 = 0
            // seen1 uses bit 0x1 for readableMore and bit 0x2 for contents. The mask 0x3 requires
            // both.
            loop@ while (true) {
                val index = dec.decodeElementIndex(desc)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        `readableMore$1` = dec.decodeBooleanElement(desc, 0)
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        // An empty JSON array still sets bit 0x2, so an empty contents list is
                        // accepted.
                        `contents$1` = dec.decodeSerializableElement(desc, 1, LoungeTopicJsonSerializerAdapter.INSTANCE, `contents$1`)
                        seen1 = seen1 or 0x2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            dec.endStructure(desc)
            // Both elements are required.
            if (0x3 != (seen1 and 0x3)) {
                throwMissingFieldException(seen1, 0x3, desc)
            }
            // If a key is missing, throwMissingFieldException has already thrown before this
            // point. That is why the !! on contents is reached only when the value was assigned.
            return LoungeGroupLatestTopicsJson(
                `readableMore$1`,
                `contents$1`!!
            )
        }

        override fun serialize(encoder: Encoder, value: LoungeGroupLatestTopicsJson) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeBooleanElement(desc, 0, value.readableMore)
            enc.encodeSerializableElement(desc, 1, LoungeTopicJsonSerializerAdapter.INSTANCE, value.contents)
            enc.endStructure(desc)
        }
    }
}
