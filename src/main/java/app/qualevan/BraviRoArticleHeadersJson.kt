@file:OptIn(InternalSerializationApi::class)

package app.qualevan

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(BraviRoArticleHeadersJson.ArticleHeadersSerializer::class)
data class BraviRoArticleHeadersJson(val articleHeaders: List<BraviRoArticleHeader>) {
    companion object {
        fun serializer(): KSerializer<BraviRoArticleHeadersJson> {
            return ArticleHeadersSerializer.instance
        }
    }

    override fun toString(): String {
        val sb = StringBuilder("BraviRoArticleHeadersJson(articleHeaders=")
        sb.append(this.articleHeaders)
        sb.append(')')
        return sb.toString()
    }

    /**
     * Wraps the header list under the single required key "articleHeaders". Each element goes
     * through ArticleHeaderSerializer, so one header missing a required field fails the whole
     * list.
     */
    @Suppress("UNCHECKED_CAST")
    object ArticleHeadersSerializer : GeneratedSerializer<BraviRoArticleHeadersJson> {
        /**
         * Built once and shared by childSerializers, deserialize and serialize, so all three use
         * the same list serializer.
         */
        private val articleHeaderSerializers: Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
            ListSerializer(BraviRoArticleHeader.ArticleHeaderSerializer)
        )
        val instance = ArticleHeadersSerializer
        override val descriptor: SerialDescriptor

        init {
            val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.m3.app.android.infra.api.model.braviro.BraviRoArticleHeadersJson",
                instance,
                1
            )
            pluginGeneratedSerialDescriptor.addElement("articleHeaders", false)
            this.descriptor = pluginGeneratedSerialDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(articleHeaderSerializers[0] as KSerializer<*>)
        }

        override fun deserialize(decoder: Decoder): BraviRoArticleHeadersJson {
            val desc: SerialDescriptor = descriptor
            val beginStructure = decoder.beginStructure(desc)
            val kSerializerArr: Array<KSerializer<*>> = articleHeaderSerializers
            var obj: Any? = null
            var z = true
            // i records whether articleHeaders was read (bit 1). The check after endStructure
            // needs i = 1.
            var i = 0
            while (z) {
                val index = beginStructure.decodeElementIndex(desc)
                if (index == -1) {
                    z = false
                } else if (index == 0) {
                    // Any index other than 0 throws UnknownFieldException. obj is handed back as
                    // the previous value for the element.
                    obj = beginStructure.decodeSerializableElement(desc, 0, kSerializerArr[0], obj)
                    i = i or 1
                } else {
                    throw UnknownFieldException(index)
                }
            }
            beginStructure.endStructure(desc)
            // articleHeaders is required
            if (1 != (i and 1)) {
                throwMissingFieldException(i, 1, desc)
            }
            // The unchecked cast holds because obj can only come from the list serializer at index
            // 0, and the mask check proves that element was read. An empty JSON array gives an
            // empty list.
            return BraviRoArticleHeadersJson(obj as List<BraviRoArticleHeader>)
        }

        override fun serialize(encoder: Encoder, value: BraviRoArticleHeadersJson) {
            val desc: SerialDescriptor = descriptor
            val beginStructure = encoder.beginStructure(desc)
            // articleHeaders is always written, even when the list is empty.
            beginStructure.encodeSerializableElement(
                desc,
                0,
                articleHeaderSerializers[0] as KSerializer<Any?>,
                value.articleHeaders
            )
            beginStructure.endStructure(desc)
        }
    }
}
