/*
 * Serializable article permissions; replyOk has no default, so a payload without it fails to
 * decode.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityNewsArticlePermissionsJson")
data class CommunityNewsArticlePermissionsJson(
    val replyOk: Boolean,
)
