/*
 * Builds appear callbacks that mirror the tap handlers. When a job position appears, a Top view
 * event is sent with the same tracking key and label as its tap. When a customize area appears, a
 * view is logged and then a view event is sent.
 */
package com.m3.app.android.feature.pharmacisttop.section

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition

internal fun jobPositionAppearHandler(dependencies: ValvaRoSection): (PharmacistTopValvaRoJobPosition) -> Unit = {
    dependencies.topEopLogger.sendSimple(EopService.Top, EopAction.View, TrackingKey.ValvaRo, "pcareer")
}

internal fun customizeAreaAppearHandler(dependencies: ValvaRoSection): (CustomizeArea) -> Unit = {
    dependencies.customizeAreaEventLogger.logView(it)
    dependencies.topEopLogger.viewCustomizeArea()
}
