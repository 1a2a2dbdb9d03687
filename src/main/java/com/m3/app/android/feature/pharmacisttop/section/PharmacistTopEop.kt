package com.m3.app.android.feature.pharmacisttop.section

import app.tracking.keys.TrackingKey
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.shared.feature.eop.sendSimple

/**
 * A view of one element of the pharmacist top's own sections, on the pharmacist top page; the
 * label names the element ("pcolumn_new_title_42", "ph-lab_more", ...).
 */
internal fun TopEopTracker.viewPharmacistTop(label: String) =
    sendSimple(EopService.Top, EopAction.View, TrackingKey.PharmacistTop, label)

/** A tap of one element of the pharmacist top's own sections, labelled as the view. */
internal fun TopEopTracker.tapPharmacistTop(label: String) =
    sendSimple(EopService.Top, EopAction.Tap, TrackingKey.PharmacistTop, label)
