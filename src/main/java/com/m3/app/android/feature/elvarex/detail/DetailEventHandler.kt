package com.m3.app.android.feature.elvarex.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.common.ext.showErrorDialog

// kind 0 shows an error, any other kind handles a deep link
class DetailEventHandler(
    val activity: ElvaRexDetailActivity,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Always returns Unit; the return type exists only to fit the shared function type.
     */
    override operator fun invoke(value: Any?): Any {
        when (kind) {
            // Kind 0 expects an AppException; every other kind expects a DeepLinkDestination.
            0 -> activity.showErrorDialog(value as AppException)
            else -> activity.deepLinkHandler.handle(activity, value as DeepLinkDestination)
        }
        return Unit
    }
}
