@file:OptIn(InternalSerializationApi::class)

package app.qualevan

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
 * Decoding needs both "id" and "name". If either is absent, throwMissingFieldException fails the
 * decode, so no partial category is built.
 */
@Serializable(BraviRoArticleCategory.ArticleCategorySerializer::class)
data class BraviRoArticleCategory(
    val categoryId: Int,
    val categoryName: String
) {
    companion object {
        fun serializer(): KSerializer<BraviRoArticleCategory> {
            return ArticleCategorySerializer.instance
        }
    }

    override fun toString(): String {
        return "BraviRoArticleCategoryJson(id=" + this.categoryId + ", name=" + this.categoryName + ")"
    }

    object ArticleCategorySerializer : GeneratedSerializer<BraviRoArticleCategory> {
        val instance = ArticleCategorySerializer
        override val descriptor: SerialDescriptor

        init {
            val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.m3.app.android.infra.api.model.braviro.BraviRoArticleCategoryJson",
                instance,
                2
            )
            // Element order fixes the indices used below: "id" is 0 and "name" is 1. false marks
            // each as required.
            pluginGeneratedSerialDescriptor.addElement("id", false)
            pluginGeneratedSerialDescriptor.addElement("name", false)
            this.descriptor = pluginGeneratedSerialDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(Int.serializer(), String.serializer())
        }

        override fun deserialize(decoder: Decoder): BraviRoArticleCategory {
            val desc: SerialDescriptor = descriptor
            val beginStructure = decoder.beginStructure(desc)
            var i = 0
            var str: String? = null
            // i2 is a bit mask of fields read: 1 for id, 2 for name. A complete object ends with
            // i2 = 3.
            var i2 = 0
            var z2 = true
            while (z2) {
                // Fields may arrive in any order. -1 ends the object, and any index other than 0
                // or 1 throws UnknownFieldException.
                val index = beginStructure.decodeElementIndex(desc)
                if (index == -1) {
                    z2 = false
                } else if (index != 0) {
                    if (index != 1) {
                        throw UnknownFieldException(index)
                    }
                    str = beginStructure.decodeStringElement(desc, 1)
                    i2 = i2 or 2
                } else {
                    i = beginStructure.decodeIntElement(desc, 0)
                    i2 = i2 or 1
                }
            }
            beginStructure.endStructure(desc)
            // Both fields are required; i2 holds a bit for each field that was read
            if (3 != (i2 and 3)) {
                throwMissingFieldException(i2, 3, desc)
            }
            // str!! cannot fail here, because the mask check above proves bit 2 (name) was set.
            return BraviRoArticleCategory(i, str!!)
        }

        override fun serialize(encoder: Encoder, value: BraviRoArticleCategory) {
            val desc: SerialDescriptor = descriptor
            val beginStructure = encoder.beginStructure(desc)
            // Both fields are always written, since neither has a default to skip.
            beginStructure.encodeIntElement(desc, 0, value.categoryId)
            beginStructure.encodeStringElement(desc, 1, value.categoryName)
            beginStructure.endStructure(desc)
        }
    }
}
