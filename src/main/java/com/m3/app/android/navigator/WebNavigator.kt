/*
 * Opens an in-app web screen for a selected list item. It builds the intent through WebActivity's
 * factory from the item's detailUrl, then starts it from the given context.
 */
package com.m3.app.android.navigator

import android.content.Context
import app.select.model.SelectListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.view.web.WebActivity

class WebNavigator {

    fun openWebPage(context: Context, item: SelectListItem, launcherId: LauncherId) {

        val intent = WebActivity.IntentFactory.createIntent(context, item.detailUrl)

        context.startActivity(intent)
    }
}
