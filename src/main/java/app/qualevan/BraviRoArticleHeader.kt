@file:OptIn(InternalSerializationApi::class)

package app.qualevan

import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoImageId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import java.time.ZonedDateTime

@Serializable(BraviRoArticleHeader.ArticleHeaderSerializer::class)
data class BraviRoArticleHeader(
    val id: Int,
    val title: String,
    val publisher: String,
    val publishedAt: ZonedDateTime?,
    val thumbnail: Boolean,
    val categoryId: Int
) {
    companion object {
        fun serializer(): KSerializer<BraviRoArticleHeader> {
            return ArticleHeaderSerializer.instance
        }
    }

    override fun toString(): String {
        return "BraviRoArticleHeaderJson(id=" + this.id + ", title=" + this.title + ", publisher=" + this.publisher + ", publishedAt=" + this.publishedAt + ", thumbnail=" + this.thumbnail + ", categoryId=" + this.categoryId + ")"
    }

    /**
     * Slot 3 holds the only non-primitive serializer. The other slots stay null because their
     * fields use the primitive encode and decode calls directly.
     */
    @Suppress("UNCHECKED_CAST")
    object ArticleHeaderSerializer : GeneratedSerializer<BraviRoArticleHeader> {
        // Only publishedAt needs a custom serializer
        private val fieldSerializers: Array<KSerializer<Any>?> =
            arrayOf(null, null, null, ZonedDateTimeSerializer() as KSerializer<Any>, null, null)
        val instance = ArticleHeaderSerializer
        override val descriptor: SerialDescriptor

        init {
            val pluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.m3.app.android.infra.api.model.braviro.BraviRoArticleHeaderJson",
                instance,
                6
            )
            pluginGeneratedSerialDescriptor.addElement("id", false)
            pluginGeneratedSerialDescriptor.addElement("title", false)
            pluginGeneratedSerialDescriptor.addElement("publisher", false)
            // publishedAt is the only optional element (true). Its bit 8 is left out of the
            // required mask 55 = 1 + 2 + 4 + 16 + 32.
            pluginGeneratedSerialDescriptor.addElement("publishedAt", true)
            pluginGeneratedSerialDescriptor.addElement("thumbnail", false)
            pluginGeneratedSerialDescriptor.addElement("categoryId", false)
            this.descriptor = pluginGeneratedSerialDescriptor
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // The nullable wrapper lets publishedAt be written and read as null as well as a date.
            val nullable: KSerializer<*> = fieldSerializers[3]!!.nullable
            return arrayOf<KSerializer<*>>(
                Int.serializer(),
                String.serializer(),
                String.serializer(),
                nullable,
                Boolean.serializer(),
                Int.serializer()
            )
        }

        override fun deserialize(decoder: Decoder): BraviRoArticleHeader {
            val desc: SerialDescriptor = descriptor
            val beginStructure = decoder.beginStructure(desc)
            val kSerializerArr: Array<KSerializer<Any>?> =
                fieldSerializers
            var i = 0
            var z2 = false
            var z3 = true
            // i2 collects one bit per field read: 1 id, 2 title, 4 publisher, 8 publishedAt, 16
            // thumbnail, 32 categoryId. For example, a body without publishedAt gives 55 and still
            // passes.
            var i2 = 0
            var i3 = 0
            var str: String? = null
            var str2: String? = null
            var zonedDateTime: ZonedDateTime? = null
            while (z3) {
                val index = beginStructure.decodeElementIndex(desc)
                when (index) {
                    -1 -> z3 = false
                    0 -> {
                        i = beginStructure.decodeIntElement(desc, 0)
                        i2 = i2 or 1
                    }

                    1 -> {
                        str = beginStructure.decodeStringElement(desc, 1)
                        i2 = i2 or 2
                    }

                    2 -> {
                        str2 = beginStructure.decodeStringElement(desc, 2)
                        i2 = i2 or 4
                    }

                    3 -> {
                        zonedDateTime = beginStructure.decodeNullableSerializableElement(
                            desc,
                            3,
                            kSerializerArr[3]!!,
                            zonedDateTime
                        ) as ZonedDateTime?
                        i2 = i2 or 8
                    }

                    4 -> {
                        z2 = beginStructure.decodeBooleanElement(desc, 4)
                        i2 = i2 or 16
                    }

                    5 -> {
                        i3 = beginStructure.decodeIntElement(desc, 5)
                        i2 = i2 or 32
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
            beginStructure.endStructure(desc)
            // Every field except publishedAt is required; i2 holds a bit for each field that was read
            if (55 != (i2 and 55)) {
                throwMissingFieldException(i2, 55, desc)
            }
            // str!! and str2!! cannot fail, because bits 2 and 4 were checked above. An absent
            // publishedAt stays null.
            return BraviRoArticleHeader(
                i,
                str!!,
                str2!!,
                zonedDateTime,
                z2,
                i3
            )
        }

        override fun serialize(encoder: Encoder, value: BraviRoArticleHeader) {
            val desc: SerialDescriptor = descriptor
            val beginStructure = encoder.beginStructure(desc)
            val kSerializerArr: Array<KSerializer<Any>?> =
                fieldSerializers
            beginStructure.encodeIntElement(desc, 0, value.id)
            beginStructure.encodeStringElement(desc, 1, value.title)
            beginStructure.encodeStringElement(desc, 2, value.publisher)
            // A null publishedAt is skipped unless the format asks to encode defaults, so the key
            // may be missing from output. Decoding accepts that because the element is optional.
            if (beginStructure.shouldEncodeElementDefault(desc, 3) || value.publishedAt != null) {
                beginStructure.encodeNullableSerializableElement(
                    desc,
                    3,
                    kSerializerArr[3]!!,
                    value.publishedAt
                )
            }
            beginStructure.encodeBooleanElement(desc, 4, value.thumbnail)
            beginStructure.encodeIntElement(desc, 5, value.categoryId)
            beginStructure.endStructure(desc)
        }
    }

    /**
     * Only a categoryId equal to BraviRoNewsCategoryId.Paper.value yields a paper id. Every
     * other category, including unknown ones, yields an article id. Both reuse this.id unchanged.
     */
    fun toItemId(): BraviRoItemId {
        val paper: BraviRoNewsCategoryId = BraviRoNewsCategoryId.Paper
        val value: Int = paper.value
        val paperCategoryId: BraviRoNewsCategoryId =
            if (this.categoryId == value) paper else BraviRoNewsCategoryId.Other(
                this.categoryId
            )
        return if (paperCategoryId == paper) BraviRoItemId.Paper(
            BraviRoPaperId(this.id)
        )
        else BraviRoItemId.Article(
            BraviRoArticleId(
                this.id
            )
        )
    }

    /**
     * newsCategoryId uses the same Paper/Other split as toItemId, so the category and item kind
     * always agree. The image id reuses this.id and is null when thumbnail is false.
     */
    fun toModel(): BraviRoListItem {
        val itemId: BraviRoItemId = toItemId()
        val paper: BraviRoNewsCategoryId = BraviRoNewsCategoryId.Paper
        val value: Int = paper.value
        val newsCategoryId: BraviRoNewsCategoryId =
            if (this.categoryId != value) BraviRoNewsCategoryId.Other(this.categoryId) else paper
        val imageId =
            if (this.thumbnail) BraviRoImageId(this.id) else null
        return BraviRoListItem(
            itemId,
            newsCategoryId,
            this.title,
            this.publisher,
            this.publishedAt,
            imageId
        )
    }
}
