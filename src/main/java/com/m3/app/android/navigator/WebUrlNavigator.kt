/*
 * Opens any given URI in the shared in-app web screen by starting it from the caller's context.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.net.Uri
import com.m3.app.android.feature.common.view.web.WebActivity

class WebUrlNavigator {

    fun openWebUrl(
        context: Context,
        url: Uri
    ) {
        context.startActivity(
            WebActivity.createIntent(
                context = context,
                url = url
            )
        )
    }
}
