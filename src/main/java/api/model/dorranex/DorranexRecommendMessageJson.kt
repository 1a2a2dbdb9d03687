package api.model.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable

@Serializable
data class DorranexRecommendMessageJson(
    val recommendMessage: DorranexMessageJson,
) {
    /**
     * Throws RegisterMrError unless both mrId and messageBodyId are present; the result is always
     * typed as DorranexMrType.MR.
     */
    fun toDomain(): DorranexRegisterResponse {
        val messageJson = recommendMessage

        return messageJson.takeIf { message ->
            message.mrId != null
                    && message.messageBodyId != null
        }
            ?.let { message ->
                val messageBodyId = message.messageBodyId
                // The !! casts cannot fail here because takeIf already rejected a null mrId or
                // messageBodyId.
                DorranexRegisterResponse(
                    messageType = DorranexMessageType.fromValue(message.messageType),
                    mrType = DorranexMrType.MR,
                    mrId = DorranexMrId(message.mrId!!),
                    messageBodyId = DorranexMessageBodyId(messageBodyId!!),
                )
            }
            ?: throw ConvertException.Dorranex.RegisterMrError(
                message = "failed to convert to mr DorranexRegisterResponse",
                cause = null,
            )
    }
}
