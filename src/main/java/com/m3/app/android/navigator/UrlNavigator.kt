/*
 * Opens a given Uri in WebActivity, or starts the medicine search screen. It holds no state, and
 * each call starts one activity from the given Context.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.fenvozo.search.FenvoZoSearchActivity

class UrlNavigator {
    fun openUrl(context: Context, url: Uri) {
        context.startActivity(
            WebActivity.IntentFactory.createIntent(
                context,
                url
            )
        )
    }

    /** Opens the DI station's medicine search. */
    fun openSearch(context: Context) {
        context.startActivity(
            Intent(context, FenvoZoSearchActivity::class.java)
        )
    }
}
