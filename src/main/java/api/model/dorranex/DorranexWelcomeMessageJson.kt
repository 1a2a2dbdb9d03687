package api.model.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrType
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable

@Serializable
data class DorranexWelcomeMessageJson(
    val welcomeMessage: DorranexMessageJson,
) {
    /**
     * Same checks as the recommend conversion, but the result is typed as DorranexMrType.MYMR; a
     * missing mrId or messageBodyId throws RegisterMrError.
     */
    fun toDomain(): DorranexRegisterResponse {
        val messageJson = welcomeMessage

        // takeIf yields null when either ID is missing, which routes to the throw below.
        return messageJson.takeIf { message ->
            message.mrId != null
                    && message.messageBodyId != null
        }
            ?.let { message ->
                DorranexRegisterResponse(
                    messageType = DorranexMessageType.fromValue(message.messageType),
                    mrType = DorranexMrType.MYMR,
                    mrId = DorranexMrId(message.mrId!!),
                    messageBodyId = DorranexMessageBodyId(message.messageBodyId!!),
                )
            }
            ?: throw ConvertException.Dorranex.RegisterMrError(
                message = "failed to convert to MyMr DorranexRegisterResponse",
                cause = null,
            )
    }
}
