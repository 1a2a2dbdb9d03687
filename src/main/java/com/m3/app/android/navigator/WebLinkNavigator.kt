/*
 * Opens a career job position's detail URL in the shared in-app web screen, starting it from the
 * caller's context.
 */
package com.m3.app.android.navigator

import android.content.Context
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.view.web.WebActivity
import career.model.CareerListItem

class WebLinkNavigator {

    fun openWebLink(
        context: Context,
        item: CareerListItem.JobPosition,
        launcherId: LauncherId,
    ) {
        context.startActivity(
            WebActivity.createIntent(
                context = context,
                url = item.detailUrl,
            )
        )
    }
}
