package com.m3.app.android.feature.common

import com.m3.app.shared.domain.m3app.M3App
import android.content.Intent
import android.net.Uri

/**
 * Career ダウンロードダイアログのための起動パラメータ
 */
object CareerAppLauncher : AppLaunchParameter {
    override val app: M3App = M3App.Career

    override fun createLaunchIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("careerapp://")
            // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity Context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
