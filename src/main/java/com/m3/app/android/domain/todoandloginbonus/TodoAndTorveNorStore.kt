/*
 * Tracks one boolean from dispatched actions: true when a loaded daily-mission item is a
 * DailyMissionAvailableItem, false after logout completes. Both observers start in the constructor
 * on GlobalScope, and this class keeps no handle to cancel them.
 */
package com.m3.app.android.domain.todoandloginbonus

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.dailymission.DailyMissionAction
import com.m3.app.android.domain.util.Dispatcher
import dailymission.DailyMissionAvailableItem
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Todoとログインボーナスが同時に発生するかを提供しているStore
 */
class TodoAndTorveNorStore @Inject constructor(
    dispatcher: Dispatcher,
) {
    private val mutableState = MutableStateFlow(false)
    val state = mutableState.asStateFlow()
    init {
        dispatcher.observe<DailyMissionAction.ItemLoaded>()
            .onEach {
                // Each ItemLoaded overwrites the flag, so a later non-available item clears it.
                mutableState.value = it.data is DailyMissionAvailableItem
            }
            .launchIn(GlobalScope)
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach {
                mutableState.value = false
            }.launchIn(GlobalScope)
    }
}
