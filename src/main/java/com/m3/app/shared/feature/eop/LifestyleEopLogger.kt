/*
 * Logs a tap in the lifestyle top page. The contents embed the series value, so a value of 42
 * gives special_lifestyle_top_42.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import lifestyle.model.SeriesId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService

class LifestyleEopLogger(eopRepository: EopRepository) : EopLogger(eopRepository = eopRepository) {
    fun logSpecialLifestyleTap(seriesId: SeriesId) {
        send(
            service = EopService.Lifestyle,
            action = EopAction.Tap,
            page = TrackingKey.LifestyleTop,
            contents = "special_lifestyle_top_${seriesId.value}",
        )
    }
}
