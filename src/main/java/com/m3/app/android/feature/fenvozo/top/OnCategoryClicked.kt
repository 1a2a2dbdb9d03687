/*
 * Handles a category tap: stores the id in selectedItemId, then logs a FenvoZo top tap labelled
 * "controller_" plus the value of the category derived from that id.
 */
package com.m3.app.android.feature.fenvozo.top

import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.fenvozo.summary.toCategory
import app.tracking.keys.TrackingKey

fun onCategoryClicked(
    viewModel: FenvoZoTopViewModel,
    id: FenvoZoCategoryId
) {
    viewModel.selectedItemId.value = id
    val category = id.toCategory()
    viewModel.eopLogger.sendSimple(
        EopService.FenvoZo,
        EopAction.Tap,
        TrackingKey.FenvoZoTop,
        "controller_${category.value}"
    )
}
