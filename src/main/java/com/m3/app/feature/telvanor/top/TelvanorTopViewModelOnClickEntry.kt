/*
 * Enters one conference without asking first, by calling the action creator's entry with the
 * item's conference id and the given parameter. Once that call returns, it clears the ViewModel's
 * editing flag.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem

internal class TelvanorTopViewModelOnClickEntry(
    private val model: TelvanorTopViewModel,
    private val listItem: TelvanorListItem,
    private val projectPerformanceParameter: ProjectPerformanceParameter,
) {
    suspend operator fun invoke() {
        model.telvanorActionCreator.entry(
            listItem.conferenceId,
            projectPerformanceParameter,
        )
        model.isEditingMode.value = false
    }
}
