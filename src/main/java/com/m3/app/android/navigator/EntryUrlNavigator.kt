/*
 * Turns an entry URL string into a Uri with Uri.parse, which does not validate it, and opens that
 * Uri in WebActivity.
 */
package com.m3.app.android.navigator

import android.content.Context
import android.net.Uri

import com.m3.app.android.feature.common.view.web.WebActivity

class EntryUrlNavigator {
    fun openEntryUrl(context: Context, entryUrl: String) {
        context.startActivity(
            WebActivity.IntentFactory.createIntent(
                context,
                Uri.parse(entryUrl)
            )
        )
    }
}
