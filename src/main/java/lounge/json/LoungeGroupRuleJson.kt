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
 * A group rule made of a single required string. An empty string is accepted, since only presence
 * is checked.
 */
@Serializable(with = LoungeGroupRuleJson.Serializer::class)
data class LoungeGroupRuleJson(
    val description: String
) {
    object Serializer : GeneratedSerializer<LoungeGroupRuleJson> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.lounge.LoungeGroupRuleJson", this, 1)
                .apply {
                    addElement("description", false)
                }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer()
            )
        }

        /**
         * There is only one element, so seen1 can only be 0 or 0x1.
         */
        override fun deserialize(decoder: Decoder): LoungeGroupRuleJson {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var `description$1`: String? = null
            var seen1 = 0
            loop@ while (true) {
                val index = dec.decodeElementIndex(desc)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        `description$1` = dec.decodeStringElement(desc, 0)
                        // seen1 is set to 0x1 with plain assignment, which with a single element
                        // gives the same result as or-ing in the bit. If more elements are added,
                        // this must switch to the or form, or their bits will be lost.
                        seen1 = 0x1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            dec.endStructure(desc)
            // The description element is required.
            if (0x1 != (seen1 and 0x1)) {
                throwMissingFieldException(seen1, 0x1, desc)
            }
            return LoungeGroupRuleJson(`description$1`!!)
        }

        override fun serialize(encoder: Encoder, value: LoungeGroupRuleJson) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeStringElement(desc, 0, value.description)
            enc.endStructure(desc)
        }
    }
}
