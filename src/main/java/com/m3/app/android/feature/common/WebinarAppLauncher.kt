package com.m3.app.android.feature.common

import com.m3.app.shared.domain.m3app.M3App
import android.content.Intent
import android.net.Uri

object WebinarAppLauncher : AppLaunchParameter {

    override val app: M3App = M3App.Webinar

    override fun createLaunchIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            // Same scheme-only, new-task pattern as the other launchers, so the install check in
            // the prompt dialog works for this app too.
            data = Uri.parse("webinarapp://")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
