/*
 * Enters all conferences through the action creator, tagged with a fixed page context and marker
 * for the all-entered button. It then clears the ViewModel's editing flag.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.common.ProjectPerformanceParameter

internal class TelvanorTopViewModelOnClickEntryAll(
    private val model: TelvanorTopViewModel,
) {
    suspend operator fun invoke() {
        model.telvanorActionCreator.entryAll(
            ProjectPerformanceParameter(
                pageContext = "m3comapp_10_1",
                mkep = "allEnteredButton",
            ),
        )
        model.isEditingMode.value = false
    }
}
