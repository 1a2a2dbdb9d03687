package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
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
        mrId: DorranexMrId,
        messageBodyId: DorranexMessageBodyId
    ) {
        // The message type is lowercased before joining, so type EDetail, MR id 7 and body 3 give
        // "edetail_7_title_3".
        send(
            service = EopService.Dorranex,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_2_1_1Key,
            contents = "${messageType.value.lowercase()}_${mrId.value}_title_${messageBodyId.value}"
        )
    }

    fun sendMessageCategory(
        messageType: DorranexMessageType,
        categoryId: DorranexCategoryId
    ) {
        // The string always ends in a trailing underscore with nothing after it; type EDetail and
        // category 4 give "edetail_4_".
        send(
            service = EopService.Dorranex,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_2_1Key,
            contents = "${messageType.value.lowercase()}_${categoryId.value}_"
        )
    }
}
