/*
 * Defines the actions for Web conferences: an entry to one conference, an entry to all of them, a
 * loaded detail, the category list, and failures tagged with the part they came from.
 */
package com.m3.app.android.domain.telvanor

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem

/** What TelvanorActionCreator dispatches; Failed says which screen the error belongs to. */
sealed class TelvanorAction : Action {
    /**
     * Carries only the id of the conference that was entered, not its new state.
     */
    data class EntryUpdated(val conferenceId: TelvanorConferenceId) : TelvanorAction()
    object EntryAllApplied : TelvanorAction()
    data class DetailItemLoaded(val item: TelvanorDetailItem) : TelvanorAction()
    data class CategoriesUpdated(val categories: List<TelvanorCategory>) : TelvanorAction()
    data class Failed(val cause: AppException, val location: ErrorLocation) : TelvanorAction()

    enum class ErrorLocation { List, Detail, EntryAll }
}
