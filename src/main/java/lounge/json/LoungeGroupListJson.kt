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
 * One page of lounge groups. It has the same two-element shape as LoungeGroupLatestTopicsJson, but
 * the element type of contents is different.
 */
@Serializable(with = LoungeGroupListJson.Serializer::class)
data class LoungeGroupListJson(
    val readableMore: Boolean,
    val contents: List<LoungeGroupJson>
) {
    object Serializer : GeneratedSerializer<LoungeGroupListJson> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.lounge.LoungeGroupListJson", this, 2)
                .apply {
                    addElement("readableMore", false)
                    addElement("contents", false)
                }

        /**
         * Groups are decoded through LoungeGroupJsonSerializer.INSTANCE. Keep this choice the same
         * in deserialize and serialize.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                Boolean.serializer(),
                LoungeGroupJsonSerializer.INSTANCE
            )
        }

        override fun deserialize(decoder: Decoder): LoungeGroupListJson {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var `readableMore$1` = false
            var `contents$1`: List<LoungeGroupJson>? = null
            var seen1 = 0
            // seen1 uses bit 0x1 for readableMore and bit 0x2 for contents. If either is missing,
            // the mask check below throws.
            loop@ while (true) {
                val index = dec.decodeElementIndex(desc)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        `readableMore$1` = dec.decodeBooleanElement(desc, 0)
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        // Passing the earlier contents lets a repeated key go through the
                        // decoder's merge path.
                        `contents$1` = dec.decodeSerializableElement(desc, 1, LoungeGroupJsonSerializer.INSTANCE, `contents$1`)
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
            // The !! always succeeds here, because the mask check has already confirmed that
            // contents was decoded.
            return LoungeGroupListJson(`readableMore$1`, `contents$1`!!)
        }

        override fun serialize(encoder: Encoder, value: LoungeGroupListJson) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeBooleanElement(desc, 0, value.readableMore)
            enc.encodeSerializableElement(desc, 1, LoungeGroupJsonSerializer.INSTANCE, value.contents)
            enc.endStructure(desc)
        }
    }
}
