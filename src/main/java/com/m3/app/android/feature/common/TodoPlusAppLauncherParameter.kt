package com.m3.app.android.feature.common

import com.m3.app.shared.domain.m3app.M3App
import android.content.Intent
import android.net.Uri

/**
 * TodoPlus アプリの起動パラメータ
 *
 * @property path 起動後の画面指定用
 * @param path 起動後の画面指定用
 */
data class TodoPlusAppLauncherParameter(private val path: String = "home") : AppLaunchParameter {

    override val app: M3App = M3App.ToDoPlus

    override fun createLaunchIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("todoplusapp://${path}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    }
}
