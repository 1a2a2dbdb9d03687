package com.m3.app.android.navigator

import android.content.Context
import app.session.PersistentCookieManager
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.feature.telvanor.detail.TelvanorDetailActivity

internal class TelvanorDetailNavigator(
    private val persistCookieManager: PersistentCookieManager,
) {
    fun openTelvanorDetail(
        context: Context,
        detailParameter: TelvanorDetailParameter,
        projectPerformanceParameter: ProjectPerformanceParameter,
        launcherId: LauncherId,
    ) {
        // Cookies are cleared before the detail screen starts, so the detail activity never sees
        // cookies left by an earlier session; moving this after startActivity would race the
        // launch.
        persistCookieManager.clearCookies()
        context.startActivity(
            TelvanorDetailActivity.createIntent(
                context = context,
                detailParameter = detailParameter,
                projectPerformanceParameter = projectPerformanceParameter,
                launcherId = launcherId,
            )
        )
    }
}
