package api.model.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import kotlinx.serialization.Serializable

@Serializable
data class DorranexMrMessagesJson(
    val mrMessageList: List<DorranexMessageJson>,
    val readableMore: Boolean,
) {
    /**
     * Builds the domain list, keeping only convertible message types; readableMore is passed
     * through unchanged, and an empty mrMessageList gives an empty list.
     */
    fun toDomain(): DorranexMrMessageListItems {
        return DorranexMrMessageListItems(
            buildList {
                mrMessageList
                    .map { message ->
                        val messageType = DorranexMessageType.fromValue(message.messageType)

                        // Message types are matched by their declaration order; all others are skipped
                        when (messageType.ordinal) {
                            // Ordinals 0 and 1 share one converter, which receives the type so the
                            // result keeps which of the two it was.
                            0, 1 -> message.toEDetailMessage(messageType)
                            2 -> message.toVDetailMessage(messageType)
                            else -> null
                        }
                    }
                    .forEach { message ->
                        if (message != null) {
                            // Nulls come from unmatched ordinals, so skipped types drop out
                            // instead of failing the conversion.
                            add(message)
                        }
                    }
            },
            readableMore = readableMore,
        )
    }
}
