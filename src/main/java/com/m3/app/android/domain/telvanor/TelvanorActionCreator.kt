/*
 * Turns TelvanorRepository calls about conferences into TelvanorAction values passed to execute on
 * the injected Dispatcher. Each method calls the repository, checks the returned Result, and
 * executes either a success action or TelvanorAction.Failed tagged with an ErrorLocation (List,
 * EntryAll or Detail), which tells a failure's origin apart. The two suspend methods run in the
 * caller's coroutine. The other methods launch on GlobalScope and return at once, so their actions
 * arrive later. No state is kept between calls beyond the repository and dispatcher.
 */
package com.m3.app.android.domain.telvanor

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

class TelvanorActionCreator(
    dispatcher: Dispatcher,
    private val telvanorRepository: TelvanorRepository,
) : DispatchingUseCase<TelvanorAction>(dispatcher) {
    /**
     * Every non-suspend method launches here, so its work is not tied to the caller's lifetime or
     * cancellation.
     */
    val coroutineScope = GlobalScope

    /**
     * Suspends until the repository answers; on success the action carries only the conference id,
     * not a refreshed item.
     */
    suspend fun entry(conferenceId: TelvanorConferenceId, parameter: ProjectPerformanceParameter) {
        val result = telvanorRepository.entry(conferenceId, parameter)
        // A failed single entry is reported under List, the same location updateAllCategories
        // uses.
        if (result is Result.Success) execute(TelvanorAction.EntryUpdated(conferenceId))
        if (result is Result.Failure) execute(TelvanorAction.Failed(result.cause, TelvanorAction.ErrorLocation.List))
    }

    /**
     * Same pattern as entry, but failures get their own EntryAll location so they are not confused
     * with list errors.
     */
    suspend fun entryAll(parameter: ProjectPerformanceParameter) {
        val result = telvanorRepository.entryAll(parameter)
        if (result is Result.Success) execute(TelvanorAction.EntryAllApplied)
        if (result is Result.Failure) execute(TelvanorAction.Failed(result.cause, TelvanorAction.ErrorLocation.EntryAll))
    }

    /**
     * No repository call: the given item is dispatched as is, but only after the launched
     * coroutine runs.
     */
    fun loadDetailItem(item: TelvanorDetailItem) {
        coroutineScope.launch {
            execute(TelvanorAction.DetailItemLoaded(item))
        }
    }

    fun loadDetailItemByConferenceId(
        conferenceId: TelvanorConferenceId,
        parameter: ProjectPerformanceParameter,
    ) {
        // This and the CustomizeAreaGroupId variant use different getDetailItem overloads and both
        // report failures as Detail.
        coroutineScope.launch {
            val result = telvanorRepository.getDetailItem(conferenceId, parameter)
            if (result is Result.Success) execute(TelvanorAction.DetailItemLoaded(result.value))
            if (result is Result.Failure) execute(TelvanorAction.Failed(result.cause, TelvanorAction.ErrorLocation.Detail))
        }
    }

    fun loadDetailItemByCustomizeAreaGroupId(
        customizeAreaGroupId: CustomizeAreaGroupId,
        parameter: ProjectPerformanceParameter,
    ) {
        coroutineScope.launch {
            val result = telvanorRepository.getDetailItem(customizeAreaGroupId, parameter)
            if (result is Result.Success) execute(TelvanorAction.DetailItemLoaded(result.value))
            if (result is Result.Failure) execute(TelvanorAction.Failed(result.cause, TelvanorAction.ErrorLocation.Detail))
        }
    }

    fun loadDetailItemByEntry(
        detailItem: TelvanorDetailItem,
        parameter: ProjectPerformanceParameter,
    ) {
        coroutineScope.launch {
            // A failed entry is only logged; the item is still shown.
            val result = telvanorRepository.entry(detailItem.id, parameter)
            if (result is Result.Failure) AppLog.error(result.cause)
            // The item dispatched is the one passed in, not a copy reloaded after the entry.
            execute(TelvanorAction.DetailItemLoaded(detailItem))
        }
    }

    /**
     * Unlike loadDetailItemByEntry, this fetches the item first; if that fails, it reports a
     * Detail error and returns without recording the entry.
     */
    fun loadDetailItemByEntryAndCustomizeAreaGroupId(
        customizeAreaGroupId: CustomizeAreaGroupId,
        parameter: ProjectPerformanceParameter,
    ) {
        coroutineScope.launch {
            val detailItem = try {
                telvanorRepository.getDetailItem(customizeAreaGroupId, parameter).getOrThrow()
            } catch (e: AppException) {
                execute(TelvanorAction.Failed(e, TelvanorAction.ErrorLocation.Detail))
                return@launch
            }
            // A failed entry is only logged; the item is still shown.
            val result = telvanorRepository.entry(detailItem.id, parameter)
            if (result is Result.Failure) AppLog.error(result.cause)
            execute(TelvanorAction.DetailItemLoaded(detailItem))
        }
    }

    fun updateAllCategories() {
        // Category load failures are tagged List, so the list and single-entry errors share one
        // location.
        coroutineScope.launch {
            val result = telvanorRepository.getAllCategories()
            if (result is Result.Success) execute(TelvanorAction.CategoriesUpdated(result.value))
            if (result is Result.Failure) execute(TelvanorAction.Failed(result.cause, TelvanorAction.ErrorLocation.List))
        }
    }
}
