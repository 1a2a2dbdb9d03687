package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter

internal sealed class MessageNavigationLambda(
    protected val activity: TodoAndTorveNorActivity,
) {
    class DorranexMessageNavigator(activity: TodoAndTorveNorActivity) : (DorranexMessageDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
        MessageNavigationLambda(activity) {
        override fun invoke(
            parameter: DorranexMessageDetailParameter,
            performanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): Unit =
            with(activity) {
                // The call has the same shape as ObrivioNavigator: the activity as context, a
                // one-element list, start index 0 and null in the fifth position.
                dorranexNavigator.openDorranexMessageDetail(
                    this,
                    listOf(parameter),
                    0,
                    performanceParameter,
                    null,
                    launcherId,
                )
            }
    }

    class TelvaNorReportNavigator(activity: TodoAndTorveNorActivity) : (TelvanorDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
        MessageNavigationLambda(activity) {
        override fun invoke(
            parameter: TelvanorDetailParameter,
            performanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): Unit =
            with(activity) {
                // No list or index is built here: the detail parameter, whether a DetailItem or a
                // GroupId, is passed as it is.
                webConferenceNavigator.openTelvanorDetail(
                    context = this,
                    detailParameter = parameter,
                    projectPerformanceParameter = performanceParameter,
                    launcherId = launcherId,
                )
            }
    }
}
