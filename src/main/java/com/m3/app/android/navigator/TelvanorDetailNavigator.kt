package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import app.session.PersistentCookieManager
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter

internal class TelvanorDetailNavigator(
    private val persistCookieManager: PersistentCookieManager,
) {
    fun openTelvanorDetail(
        context: Context,
        detailParameter: TelvanorDetailParameter,
        projectPerformanceParameter: ProjectPerformanceParameter,
        launcherId: LauncherId,
    ) {
        // The stored cookies are copied into the WebView store before the detail screen starts, so
        // the detail activity sees the current session; moving this after startActivity would race
        // the launch.
        persistCookieManager.syncCookies()
        // The extras TelvanorDetailActivity reads (TelvanorDetailExtractor).
        context.startActivity(
            Intent(context, com.m3.app.feature.telvanor.detail.TelvanorDetailActivity::class.java)
                .putExtra("arg_detail_parameter", detailParameter)
                .putExtra("arg_project_performance_parameter", projectPerformanceParameter)
                .putExtra("arg_launcher_id", launcherId)
        )
    }
}
