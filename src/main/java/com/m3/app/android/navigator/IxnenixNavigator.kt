package com.m3.app.android.navigator

import android.content.Context
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.common.view.web.WebActivity

/**
 * Opens an Ixnenix item of the top screen: its page in the in-app web screen.
 */
class IxnenixNavigator {
    fun open(context: Context, item: IxnenixListItem) {
        context.startActivity(WebActivity.createIntent(context = context, url = item.url))
    }
}
