package api.onepointdetail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.onepointdetail.OnePointDetailDetailJson")
data class OnePointDetailDetailJson(val detail: OnePointDetailJson)
