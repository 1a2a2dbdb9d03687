package com.m3.app.android.navigator

import android.content.Context
import app.select.model.SelectListItem
import com.m3.app.android.domain.eop.LauncherId
import android.content.Intent

class WebNavigator {

    fun openWebPage(context: Context, item: SelectListItem, launcherId: LauncherId) {

        // Only item.detailUrl is forwarded; the intent is the one WebActivity.createIntent builds,
        // with the screen named rather than referenced until WebActivity comes into the build.
        val intent = Intent().setClassName(context, "com.m3.app.android.feature.common.view.web.WebActivity")
            .putExtra("arg_url", item.detailUrl)
            .putExtra("arg_ignore_new_activity", false)

        context.startActivity(intent)
    }
}
