/*
 * Sends chiken page views and taps with service Chiken. Each name is a fixed prefix plus the full
 * id value.
 */
package com.m3.app.shared.feature.eop

import chiken.EnqueteId2
import chiken.TeikeiKigyouServiceId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class ChikenTracker(eopRepository: EopRepository) : EopLogger(eopRepository) {
    fun trackEnqueteView(enqueteId: EnqueteId2) {
        sendSimple(EopService.Chiken, EopAction.PageView, TrackingKey.ChikenPageView, "chiken_title_enquete_" + enqueteId.value)
    }

    fun trackTeikeiView(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        // The view and the tap for one service id share the chiken_title_tk_ name and differ in
        // action and tracking key.
        sendSimple(EopService.Chiken, EopAction.PageView, TrackingKey.ChikenPageView, "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }

    fun trackTeikeiTap(teikeiKigyouServiceId: TeikeiKigyouServiceId) {
        sendSimple(EopService.Chiken, EopAction.Tap, TrackingKey.ChikenTap, "chiken_title_tk_" + teikeiKigyouServiceId.value)
    }
}
