/*
 * Holds one Boolean flag per comment action, such as reply, cancel, recommend, oppose, complain or
 * block, and requires all six keys because none has a default.
 */
package app.community.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.community.CommunityPermissionsJson")
data class CommunityPermissionsJson(
    val replyOk: Boolean,
    val cancelOk: Boolean,
    val recommendOk: Boolean,
    val opposeOk: Boolean,
    val complainOk: Boolean,
    val blockOk: Boolean
)
