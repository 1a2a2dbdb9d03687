/*
 * Enters the conference confirmed in the MR entry dialog, using the item and the performance
 * parameter held in the dialog state. It then clears the ViewModel's editing flag.
 */
package com.m3.app.feature.telvanor.top

internal class TelvanorTopViewModelOnClickEntryDialogConfirm(
    private val model: TelvanorTopViewModel,
    private val entryDialogState: TelvanorTopUiState.EntryDialogState,
) {
    suspend operator fun invoke() {
        model.telvanorActionCreator.entry(
            entryDialogState.item.conferenceId,
            entryDialogState.projectPerformanceParameter,
        )
        model.isEditingMode.value = false
    }
}
