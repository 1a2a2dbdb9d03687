@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package lounge.json

import android.net.Uri
import serializer.UriSerializer
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import app.lounge.LoungeGroup
import kotlinx.serialization.ExperimentalSerializationApi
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

/**
 * Wire model for one lounge group. Its serializer is written out by hand, so any change to the
 * properties must be mirrored in the descriptor, both serializer arrays, the decode loop, the
 * presence mask and serialize.
 */
@Serializable(with = LoungeGroupJson.Serializer::class)
data class LoungeGroupJson(
    val id: String,
    val groupName: String,
    val groupImageUrl: Uri,
    val groupDescription: String,
    val ownerName: String,
    val ownerImageUrl: Uri? = null,
    val numOwners: Int,
    val numMembers: Int,
    val numTopics: Int,
    val url: Uri,
    val membersUrl: Uri,
    val topicsUrl: Uri,
    val createTopicUrl: Uri,
    val isOwner: Boolean,
    val isJoining: Boolean,
    val isOfficial: Boolean,
    val isPublic: Boolean,
    val isNickname: Boolean
) {
    /**
     * Maps the wire model to the domain model. url is not passed on, and the two orders differ:
     * isOfficial comes before isJoining here, so named arguments keep the booleans from being
     * swapped.
     */
    fun toLoungeGroup() = LoungeGroup(
        groupId = LoungeGroupId(id),
        groupName = groupName,
        groupDescription = groupDescription,
        groupImageUrl = groupImageUrl,
        ownerName = ownerName,
        ownerImageUrl = ownerImageUrl,
        membersUrl = membersUrl,
        topicsUrl = topicsUrl,
        createTopicUrl = createTopicUrl,
        numOwners = numOwners,
        numMembers = numMembers,
        numTopics = numTopics,
        isOwner = isOwner,
        isOfficial = isOfficial,
        isJoining = isJoining,
        isPublic = isPublic,
        isNickname = isNickname,
    )

    /**
     * Element indices 0 to 17 follow the constructor order. The descriptor, serializers,
     * childSerializers, deserialize and serialize all rely on that same numbering.
     */
    object Serializer : GeneratedSerializer<LoungeGroupJson> {
        // Indexed by element number; only the Uri elements 2, 5, 9, 10, 11 and 12 have an entry,
        // and every other slot is null. The !! reads elsewhere depend on those slots staying
        // filled. Built lazily on first use.
        private val serializers by lazy {
            arrayOf(
                null,
                null,
                UriSerializer(),
                null,
                null,
                UriSerializer(),
                null,
                null,
                null,
                UriSerializer(),
                UriSerializer(),
                UriSerializer(),
                UriSerializer(),
                null,
                null,
                null,
                null,
                null
            )
        }
        // The serial name is the fully qualified name under which this type is registered, not
        // this file's package. Eighteen elements are declared, and the count must match the
        // addElement calls below.
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.m3.app.android.infra.api.model.lounge.LoungeGroupJson", this, 18)
                .apply {
                    addElement("id", false)
                    addElement("groupName", false)
                    addElement("groupImageUrl", false)
                    addElement("groupDescription", false)
                    addElement("ownerName", false)
                    // Only ownerImageUrl is marked optional, matching its null default in the
                    // constructor. The decoder may then leave it out.
                    addElement("ownerImageUrl", true)
                    addElement("numOwners", false)
                    addElement("numMembers", false)
                    addElement("numTopics", false)
                    addElement("url", false)
                    addElement("membersUrl", false)
                    addElement("topicsUrl", false)
                    addElement("createTopicUrl", false)
                    addElement("isOwner", false)
                    addElement("isJoining", false)
                    addElement("isOfficial", false)
                    addElement("isPublic", false)
                    addElement("isNickname", false)
                }

        // The decoder reads these to learn each element's type. Slot 5 is wrapped in nullable
        // because ownerImageUrl accepts a JSON null as well as being absent.
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                String.serializer(),
                serializers[2]!!,
                String.serializer(),
                String.serializer(),
                serializers[5]!!.nullable,
                Int.serializer(),
                Int.serializer(),
                Int.serializer(),
                serializers[9]!!,
                serializers[10]!!,
                serializers[11]!!,
                serializers[12]!!,
                Boolean.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                Boolean.serializer(),
                Boolean.serializer()
            )
        }

        // Elements may come in any order. Each decoded element sets one bit in seen1, at 1 shl
        // index. For example, numTopics is index 8, which gives bit 0x100.
        override fun deserialize(decoder: Decoder): LoungeGroupJson {
            val desc = descriptor
            val dec = decoder.beginStructure(desc)
            var `id$1`: String? = null
            var `groupName$1`: String? = null
            var `groupImageUrl$1`: Uri? = null
            var `groupDescription$1`: String? = null
            var `ownerName$1`: String? = null
            var `ownerImageUrl$1`: Uri? = null
            // Primitives start at placeholder values. They are never used when the element is
            // absent, because the mask check throws first.
            var `numOwners$1` = 0
            var `numMembers$1` = 0
            var `numTopics$1` = 0
            var `url$1`: Uri? = null
            var `membersUrl$1`: Uri? = null
            var `topicsUrl$1`: Uri? = null
            var `createTopicUrl$1`: Uri? = null
            var `isOwner$1` = false
            var `isJoining$1` = false
            var `isOfficial$1` = false
            var `isPublic$1` = false
            var `isNickname$1` = false
            var seen1 = 0
            loop@ while (true) {
                val index = dec.decodeElementIndex(desc)
                when (index) {
                    -1 -> break@loop
                    0 -> {
                        `id$1` = dec.decodeStringElement(desc, 0)
                        // A repeated key simply overwrites the earlier value, since the bits are
                        // set with or.
                        seen1 = seen1 or 0x1
                    }
                    1 -> {
                        `groupName$1` = dec.decodeStringElement(desc, 1)
                        seen1 = seen1 or 0x2
                    }
                    2 -> {
                        // The previous value is passed in so the decoder can merge into it if the
                        // same key occurs twice.
                        `groupImageUrl$1` = dec.decodeSerializableElement(
                            desc,
                            2,
                            serializers[2]!!,
                            `groupImageUrl$1`
                        ) as Uri
                        seen1 = seen1 or 0x4
                    }
                    3 -> {
                        `groupDescription$1` = dec.decodeStringElement(desc, 3)
                        seen1 = seen1 or 0x8
                    }
                    4 -> {
                        `ownerName$1` = dec.decodeStringElement(desc, 4)
                        seen1 = seen1 or 0x10
                    }
                    5 -> {
                        // The nullable decode lets a JSON null reach the constructor as a null
                        // ownerImageUrl.
                        `ownerImageUrl$1` = dec.decodeNullableSerializableElement(
                            desc,
                            5,
                            serializers[5]!!,
                            `ownerImageUrl$1`
                        ) as Uri?
                        seen1 = seen1 or 0x20
                    }
                    6 -> {
                        `numOwners$1` = dec.decodeIntElement(desc, 6)
                        seen1 = seen1 or 0x40
                    }
                    7 -> {
                        `numMembers$1` = dec.decodeIntElement(desc, 7)
                        seen1 = seen1 or 0x80
                    }
                    8 -> {
                        `numTopics$1` = dec.decodeIntElement(desc, 8)
                        seen1 = seen1 or 0x100
                    }
                    9 -> {
                        `url$1` = dec.decodeSerializableElement(
                            desc,
                            9,
                            serializers[9]!!,
                            `url$1`
                        ) as Uri
                        seen1 = seen1 or 0x200
                    }
                    10 -> {
                        `membersUrl$1` = dec.decodeSerializableElement(
                            desc,
                            10,
                            serializers[10]!!,
                            `membersUrl$1`
                        ) as Uri
                        seen1 = seen1 or 0x400
                    }
                    11 -> {
                        `topicsUrl$1` = dec.decodeSerializableElement(
                            desc,
                            11,
                            serializers[11]!!,
                            `topicsUrl$1`
                        ) as Uri
                        seen1 = seen1 or 0x800
                    }
                    12 -> {
                        `createTopicUrl$1` = dec.decodeSerializableElement(
                            desc,
                            12,
                            serializers[12]!!,
                            `createTopicUrl$1`
                        ) as Uri
                        seen1 = seen1 or 0x1000
                    }
                    13 -> {
                        `isOwner$1` = dec.decodeBooleanElement(desc, 13)
                        seen1 = seen1 or 0x2000
                    }
                    14 -> {
                        `isJoining$1` = dec.decodeBooleanElement(desc, 14)
                        seen1 = seen1 or 0x4000
                    }
                    15 -> {
                        `isOfficial$1` = dec.decodeBooleanElement(desc, 15)
                        seen1 = seen1 or 0x8000
                    }
                    16 -> {
                        `isPublic$1` = dec.decodeBooleanElement(desc, 16)
                        seen1 = seen1 or 0x10000
                    }
                    17 -> {
                        `isNickname$1` = dec.decodeBooleanElement(desc, 17)
                        seen1 = seen1 or 0x20000
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            dec.endStructure(desc)
            // Every element except ownerImageUrl (bit 0x20) is required.
            if (0x3ffdf != (seen1 and 0x3ffdf)) {
                throwMissingFieldException(seen1, 0x3ffdf, desc)
            }
            return LoungeGroupJson(
                `id$1`!!,
                `groupName$1`!!,
                `groupImageUrl$1`!!,
                `groupDescription$1`!!,
                `ownerName$1`!!,
                `ownerImageUrl$1`,
                `numOwners$1`,
                `numMembers$1`,
                `numTopics$1`,
                `url$1`!!,
                `membersUrl$1`!!,
                `topicsUrl$1`!!,
                `createTopicUrl$1`!!,
                `isOwner$1`,
                `isJoining$1`,
                `isOfficial$1`,
                `isPublic$1`,
                `isNickname$1`
            )
        }

        override fun serialize(encoder: Encoder, value: LoungeGroupJson) {
            val desc = descriptor
            val enc = encoder.beginStructure(desc)
            enc.encodeStringElement(desc, 0, value.id)
            enc.encodeStringElement(desc, 1, value.groupName)
            enc.encodeSerializableElement(desc, 2, serializers[2]!!, value.groupImageUrl)
            enc.encodeStringElement(desc, 3, value.groupDescription)
            enc.encodeStringElement(desc, 4, value.ownerName)
            // A null ownerImageUrl is left out of the output unless the encoder asks for defaults
            // to be written. Any non-null value is always written.
            if (enc.shouldEncodeElementDefault(desc, 5) || value.ownerImageUrl != null) {
                enc.encodeNullableSerializableElement(
                    desc,
                    5,
                    serializers[5]!!,
                    value.ownerImageUrl
                )
            }
            enc.encodeIntElement(desc, 6, value.numOwners)
            enc.encodeIntElement(desc, 7, value.numMembers)
            enc.encodeIntElement(desc, 8, value.numTopics)
            enc.encodeSerializableElement(desc, 9, serializers[9]!!, value.url)
            enc.encodeSerializableElement(desc, 10, serializers[10]!!, value.membersUrl)
            enc.encodeSerializableElement(desc, 11, serializers[11]!!, value.topicsUrl)
            enc.encodeSerializableElement(desc, 12, serializers[12]!!, value.createTopicUrl)
            enc.encodeBooleanElement(desc, 13, value.isOwner)
            enc.encodeBooleanElement(desc, 14, value.isJoining)
            enc.encodeBooleanElement(desc, 15, value.isOfficial)
            enc.encodeBooleanElement(desc, 16, value.isPublic)
            enc.encodeBooleanElement(desc, 17, value.isNickname)
            enc.endStructure(desc)
        }
    }
}
