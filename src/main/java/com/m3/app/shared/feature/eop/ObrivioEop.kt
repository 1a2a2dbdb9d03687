/*
 * Sends two Obrivio tap events through the inherited send. Each event has its own page key, and
 * each returns before the repository call ends.
 */
package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class ObrivioEop(eopRepository: EopRepository) : EopLogger(eopRepository) {

    fun sendUnreadZeroBanner() {
        send(
            service = EopService.Obrivio,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_22_2Key,
            contents = "unread_zero_banner"
        )
    }

    fun sendCategoryTitle(
        categoryId: ObrivioCategoryId,
        messageBodyId: ObrivioMessageBodyId?
    ) {
        // A null message body id leaves the text ending in "_title_". Category 5 with no body
        // gives "mslkun_5_title_", and with body 9 it gives "mslkun_5_title_9".
        send(
            service = EopService.Obrivio,
            action = EopAction.Tap,
            page = TrackingKey.M3comapp_22_1Key,
            contents = "mslkun_${categoryId.value}_title_${messageBodyId?.value ?: ""}"
        )
    }
}
