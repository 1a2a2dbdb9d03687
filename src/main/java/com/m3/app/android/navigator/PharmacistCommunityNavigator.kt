package com.m3.app.android.navigator

import android.content.Context
import android.net.Uri
import com.m3.app.android.feature.common.view.web.WebActivity

/**
 * Opens the pharmacist community's pages: its threads and its post form are web pages, shown in
 * the in-app web screen.
 */
class PharmacistCommunityNavigator {
    fun openWeb(context: Context, url: Uri) {
        context.startActivity(WebActivity.createIntent(context, url))
    }
}
