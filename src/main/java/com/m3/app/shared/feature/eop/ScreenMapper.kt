/*
 * Maps a WorkshopIdCode to a TrackingKey through the companion's toScreen, returning null where no
 * key exists.
 */
package com.m3.app.shared.feature.eop

import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey
import model.common.WorkshopIdCode

class ScreenMapper(eopRepository: EopRepository) : EopLogger(eopRepository) {
    companion object {
        fun toScreen(code: WorkshopIdCode): TrackingKey? {
            return when (code) {
                WorkshopIdCode.Code1 -> TrackingKey.WorkshopCode1
                WorkshopIdCode.Code2 -> TrackingKey.WorkshopCode2
                WorkshopIdCode.Code3 -> TrackingKey.WorkshopCode3
                // Code4 and every CodeValue give null, so callers must handle a missing key.
                WorkshopIdCode.Code4 -> null
                is WorkshopIdCode.CodeValue -> null
            }
        }
    }
}
