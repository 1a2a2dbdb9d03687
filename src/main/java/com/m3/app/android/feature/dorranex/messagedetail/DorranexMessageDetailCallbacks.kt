/*
 * Handles one argument for the activity, with caseIndex choosing how. It either builds the view
 * model through the given factory from the activity's stored detail values, opens a customize
 * area, or shows an error dialog. Each case casts p1 to the type it expects, so any other argument
 * throws ClassCastException.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showAlertDialog
import com.m3.app.android.feature.common.ext.toErrorMessageRes

internal class DorranexMessageDetailCallbacks constructor(
    private val activity: DorranexMessageDetailActivity,
    private val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            val factory = p1 as DorranexMessageDetailViewModelImpl.ViewModelFactory
            factory.create(
                activity.messageDetailItems,
                activity.initialIndex,
                activity.projectPerformanceParameter,
                activity.launcherId,
                activity.dorranexCategoryId
            )
        }
        1 -> {
            val customizeArea = p1 as HasDetailUrl
            activity.commonNavigator.openCustomizeArea(activity, customizeArea)
            Unit
        }
        else -> {
            // Every caseIndex other than 0 and 1 takes this branch, so p1 must be a Throwable.
            val error = p1 as Throwable
            // The message follows the kind of error (session, network, server, ...).
            activity.showAlertDialog(
                activity.getString(error.toErrorMessageRes()),
                null,
                null
            )
            Unit
        }
    }
}
