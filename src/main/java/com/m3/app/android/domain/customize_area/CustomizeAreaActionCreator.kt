/*
 * Connects the customize-area repository and tracker to the dispatcher. Both refresh methods
 * launch a coroutine on the injected scope and fetch through the repository. On success they
 * dispatch a loaded action, and on failure they report the exception, so callers return at once
 * and results arrive only as dispatched actions. Area tap logging also runs in that scope, while
 * the other logging calls go straight to the tracker.
 */
package com.m3.app.android.domain.customize_area

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher

import customizearea.CustomizeAreaAction
import customizearea.CustomizeAreaRepository

import flux.ActionCreator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import logging.Logger

import tracking.Tracker

class CustomizeAreaActionCreator(
    dispatcher: Dispatcher,
    private val coroutineScope: CoroutineScope,
    private val customizeAreaRepository: CustomizeAreaRepository,
    private val tracker: Tracker,
) : ActionCreator(dispatcher) {

    fun refreshCustomizeArea(
        displaySite: CustomizeArea.DisplaySite,
        from: String,
    ) {
        // A failure dispatches nothing, so the caller learns of it only through the logger.
        coroutineScope.launch {
            when (
                val result = customizeAreaRepository.fetchCustomizeArea(
                    displaySite,
                    from,
                )
            ) {
                is Result.Success -> {
                    dispatch(CustomizeAreaAction.AreaLoaded(displaySite to result.value))
                }
                is Result.Failure -> {
                    Logger.report(result.exception)
                }
            }
        }
    }

    /**
     * Fetches all sites in one repository call, which gives one AreasLoaded action; fresh defaults
     * to false and is only passed on.
     */
    fun refreshCustomizeAreas(
        displaySites: Set<CustomizeArea.DisplaySite>,
        fresh: Boolean = false,
    ) {
        coroutineScope.launch {
            when (
                val result = customizeAreaRepository.fetchCustomizeAreas(
                    displaySites,
                    fresh,
                )
            ) {
                is Result.Success -> {
                    dispatch(CustomizeAreaAction.AreasLoaded(result.value))
                }
                is Result.Failure -> {
                    Logger.report(result.exception)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and returns whatever the tracker call returns.
     */
    fun logAdvertisementTap(
        advertisement: Advertisement,
        eopPageName: String,
    ) = tracker.logAdvertisementTap(advertisement, eopPageName)

    fun logAdvertisementView(
        advertisement: Advertisement,
        eopPageName: String,
    ) = tracker.logAdvertisementView(advertisement, eopPageName)

    fun sendCustomizeAreaClickLog(
        customizeArea: CustomizeArea,
        eopPageName: String,
    ) {
        // The tap is logged before the optional dispatch because both run one after the other in
        // the same coroutine.
        coroutineScope.launch {
            tracker.logTap(customizeArea, eopPageName)
            // Areas flagged for replacement ask the store to swap their group after a tap
            if (customizeArea.isReplaceAfterTap) {
                dispatch(CustomizeAreaAction.GroupClicked(customizeArea.groupId))
            }
        }
    }

    fun logCustomizeAreaView(
        customizeArea: CustomizeArea,
        eopPageName: String,
    ) = tracker.logView(customizeArea, eopPageName)

}
