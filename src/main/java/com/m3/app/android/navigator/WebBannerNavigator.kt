package com.m3.app.android.navigator

import android.content.Context
import com.m3.app.android.domain.eop.LauncherId
import android.content.Intent
import app.clinic.ClinicListItem

class WebBannerNavigator {

    /**
     * Opens the clinic item's detail URL in the in-app web screen; launcherId is not forwarded.
     */
    fun openWebBanner(
        context: Context,
        item: ClinicListItem,
        launcherId: LauncherId,
    ) {
        // The intent WebActivity.createIntent builds, with the screen named rather than
        // referenced until WebActivity comes into the build.
        context.startActivity(
            Intent().setClassName(context, "com.m3.app.android.feature.common.view.web.WebActivity")
                .putExtra("arg_url", item.detailUrl)
                .putExtra("arg_ignore_new_activity", false)
        )
    }
}
