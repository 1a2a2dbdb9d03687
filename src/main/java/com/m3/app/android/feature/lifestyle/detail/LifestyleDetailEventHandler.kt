/*
 * Dispatches a screen event to the activity. Kind 0 casts the event to DeepLinkDestination and
 * hands it to the activity's deep link handler, and any other kind casts it to AppException and
 * shows an error dialog; an event of the wrong type throws ClassCastException.
 */
package com.m3.app.android.feature.lifestyle.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.ext.showErrorDialog

class LifestyleDetailEventHandler(
    val activity: LifestyleDetailActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (kind) {
            0 -> {
                val destination = event as DeepLinkDestination
                activity.appDeepLinkHandler.handle(activity, destination)
            }
            else -> activity.showErrorDialog(event as AppException)
        }
    }
}
