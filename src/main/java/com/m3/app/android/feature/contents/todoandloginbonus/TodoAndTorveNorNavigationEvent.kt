/*
 * Describes the navigation requests this screen can raise: going back, opening one of four kinds
 * of detail with its parameter, performance parameter and launcher id, or showing the in-app
 * review.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter

/**
 * The id sits in the class body, so the data classes' equals and hashCode ignore it and two equal
 * events can still be told apart by id; ShowInAppReview, being a single object, keeps one id for
 * all its uses.
 */
sealed class TodoAndTorveNorNavigationEvent {
    /**
     * A plain class, so each instance is equal only to itself.
     */
    class NavigateBack : TodoAndTorveNorNavigationEvent()

    data class NavigateToTelvanor(
        val parameter: TelvanorDetailParameter,
        val projectPerformanceParameter: ProjectPerformanceParameter,
        val launcherId: LauncherId,
    ) : TodoAndTorveNorNavigationEvent()

    data class NavigateToOnePointDetail(
        val parameter: OnePointDetailDetailParameter,
        val projectPerformanceParameter: ProjectPerformanceParameter,
        val launcherId: LauncherId,
    ) : TodoAndTorveNorNavigationEvent()

    data class NavigateToDorranexDetail(
        val parameter: DorranexMessageDetailParameter,
        val projectPerformanceParameter: ProjectPerformanceParameter,
        val launcherId: LauncherId,
    ) : TodoAndTorveNorNavigationEvent()

    data class NavigateToObrivioDetail(
        val parameter: ObrivioDetailParameter,
        val projectPerformanceParameter: ProjectPerformanceParameter,
        val launcherId: LauncherId,
    ) : TodoAndTorveNorNavigationEvent()

    // アプリ内レビュー
    data object ShowInAppReview : TodoAndTorveNorNavigationEvent()

    // String generated once for each event instance
    val id: String = java.util.UUID.randomUUID().toString()
}
