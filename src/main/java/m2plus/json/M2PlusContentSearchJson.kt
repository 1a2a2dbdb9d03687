/*
 * Models one page of content search results: the matching contents, read through
 * M2PlusContentJsonListSerializer, and a readableMore flag.
 */
package m2plus.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.m2plus.M2PlusContentSearchJson")
data class M2PlusContentSearchJson(
    @Serializable(M2PlusContentJsonListSerializer::class)
    @SerialName("contents")
    val contents: List<M2PlusContentJson>,
    @SerialName("readableMore")
    val readableMore: Boolean
)
