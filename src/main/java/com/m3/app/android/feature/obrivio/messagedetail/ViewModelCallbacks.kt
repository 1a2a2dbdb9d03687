/*
 * Dispatches on an integer kind, casting the single argument to the type that branch needs; a
 * wrong argument type throws ClassCastException.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.ext.showErrorDialog

// Creates the view model from its factory, opens a customize area or shows an error, by kind.
class ViewModelCallbacks(
    private val activity: ObrivioMessageDetailActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val it = p1 as ObrivioMessageDetailViewModelImpl.Factory
                val factory = it
                // Reads the five arguments from the activity at call time, so they must be
                // available when the view model is first created.
                factory.create(
                    activity.detailParameterList,
                    activity.initialIndex,
                    activity.performanceParameter,
                    activity.categoryId,
                    activity.launcherId,
                )
            }

            1 -> {
                val it = p1 as HasDetailUrl
                activity.navigator.openCustomizeArea(
                    activity,
                    it,
                )
                // Returns Unit so the callback still fits the (Any?) -> Any? type.
                Unit
            }

            else -> {
                // Every kind other than 0 and 1 lands here, so the argument must be a Throwable.
                val it = p1 as Throwable
                activity.showErrorDialog(it)
                Unit
            }
        }
}
