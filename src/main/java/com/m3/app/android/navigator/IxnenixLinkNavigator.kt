/*
 * Opens a link by starting the in-app WebActivity with the intent its factory builds from the
 * given URI.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.net.Uri

import com.m3.app.android.feature.common.view.web.WebActivity

/**
 * Holds no state, so any instance behaves the same.
 */
class IxnenixLinkNavigator {
    /**
     * Opens the link in the in-app WebActivity.
     */
    fun openLink(context: Context, url: Uri) {
        context.startActivity(
            WebActivity.IntentFactory.createIntent(
                context,
                url
            )
        )
    }
}
