/*
 * Builds tap callbacks that close over the section's dependencies and a Context. A job position
 * tap opens its detail URL with the pharmacist-top launcher id and sends a Top tap event. A
 * customize area tap opens the area, logs the click, asks for the areas to be replaced if needed
 * and sends a tap event.
 */
package com.m3.app.android.feature.pharmacisttop.section

import android.content.Context
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.findActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition

internal fun jobPositionTapHandler(dependencies: ValvaRoSection, context: Context): (PharmacistTopValvaRoJobPosition) -> Unit = {
    dependencies.valvaRoNavigator.openWebPage(context, it.detailUrl, LauncherId.PharmacistTop)
    dependencies.topEopLogger.sendSimple(EopService.Top, EopAction.Tap, TrackingKey.ValvaRo, "pcareer")
}

internal fun customizeAreaTapHandler(context: Context, dependencies: ValvaRoSection): (CustomizeArea) -> Unit = handler@{
    // Without a hosting activity there is nothing to navigate from
    val activity = context.findActivity() ?: return@handler
    // Navigation needs the activity. The click log, the replacement and the tap event below only
    // run after an activity was found.
    dependencies.commonNavigator.openCustomizeArea(activity, it)
    dependencies.customizeAreaEventLogger.logClick(it)
    dependencies.customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(it)
    dependencies.topEopLogger.tapCustomizeArea()
}
