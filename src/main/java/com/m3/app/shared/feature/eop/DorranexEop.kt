package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.domain.dorranex.DorranexMessageType
import message.MessageBodyId
import message.MessageCategoryId
import message.MessageId
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class DorranexEop(eopRepository: EopRepository) : EopLogger(eopRepository) {

    fun sendUnreadZeroBanner() {
        send(
            service = EopService.Dorranex,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_2_2Key,
            contents = "unread_zero_banner"
        )
    }

    fun sendMessageTitle(
        messageType: DorranexMessageType,
        mrId: MessageId,
        messageBodyId: MessageBodyId
    ) {
        // The message type is lowercased before joining, so type "MR", id 7 and body 3 give
        // "mr_7_title_3".
        send(
            service = EopService.Dorranex,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_2_1_1Key,
            contents = "${messageType.value.lowercase()}_${mrId.value}_title_${messageBodyId.value}"
        )
    }

    fun sendMessageCategory(
        messageType: DorranexMessageType,
        categoryId: MessageCategoryId
    ) {
        // The string always ends in a trailing underscore with nothing after it; type "MR" and
        // category 4 give "mr_4_".
        send(
            service = EopService.Dorranex,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_2_1Key,
            contents = "${messageType.value.lowercase()}_${categoryId.value()}_"
        )
    }
}
