package com.m3.app.shared.feature.eop

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import medicine.FenvoZoMedicineId2
import app.tracking.keys.EopRepository
import app.tracking.keys.TrackingKey

class FenvoZoTracker(eopRepository: EopRepository) : EopLogger(eopRepository) {
    fun trackPageView(medicineId: FenvoZoMedicineId2) {
        // Name is the medicine id after fenvozo_, matching the top screen's fenvozo entries.
        sendSimple(EopService.FenvoZo, EopAction.PageView, TrackingKey.FenvoZo, "fenvozo_" + medicineId.value)
    }
}
