package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter

internal sealed class DetailNavigationLambda(
    protected val activity: TodoAndTorveNorActivity,
) {

    class ObrivioNavigator(activity: TodoAndTorveNorActivity) : (ObrivioDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
        DetailNavigationLambda(activity) {
        override fun invoke(
            parameter: ObrivioDetailParameter,
            performanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): Unit =
            with(activity) {
                // with(activity) makes the activity both the owner of the navigator and the
                // context passed first. The list holds only this parameter, so index 0 selects it.
                obrivioNavigator.openObrivioMessageDetail(
                    this,
                    listOf(parameter),
                    0,
                    performanceParameter,
                    null,
                    launcherId,
                )
            }
    }

    /**
     * Same shape as ObrivioNavigator, but with named arguments and no null parameter.
     */
    class OnepointdetailNavigator(activity: TodoAndTorveNorActivity) : (OnePointDetailDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
        DetailNavigationLambda(activity) {
        override fun invoke(
            parameter: OnePointDetailDetailParameter,
            performanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): Unit =
            with(activity) {
                // The activity serves as the context. As in ObrivioNavigator, the single-item list
                // opens at its only entry.
                onePointDetailNavigator.openOnePointDetail(
                    context = this,
                    parameters = listOf(parameter),
                    initialIndex = 0,
                    projectPerformanceParameter = performanceParameter,
                    launcherId = launcherId,
                )
            }
    }
}
