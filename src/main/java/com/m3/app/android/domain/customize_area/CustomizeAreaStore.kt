/*
 * Keeps a chooser state for each customize-area display site, driven by dispatcher events and
 * exposed as one StateFlow per site. Two collectors started in the scope at construction both
 * write to a single MutableStateFlow. One applies the load, select and remove events; the other
 * clears everything on logout. Each update replaces the map with a new one instead of mutating the
 * current map.
 */
package com.m3.app.android.domain.customize_area

import ce.ActionsViewEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import te.CustomizeAreaEvent
import te.UiStateChange

class CustomizeAreaStore(dispatcher: Dispatcher, private val scope: CoroutineScope) {
    private val chooserState: MutableStateFlow<Map<CustomizeArea.DisplaySite, UiStateChange>> =
        MutableStateFlow(emptyMap())

    init {
        dispatcher.observe(CustomizeAreaEvent::class)
            .onEach { event ->
                when (event) {
                    is CustomizeAreaEvent.Loaded -> chooserState.value =
                        chooserState.value.toMutableMap()
                            .apply {
                                // Loaded merges into the existing map. Sites in the event are
                                // overwritten, sites missing from the event keep their earlier
                                // state, and a site whose list is empty becomes Empty.
                                event.areas.toList()
                                    .forEach { (displaySite, customizeAreas) ->
                                        val state = if (customizeAreas.isNotEmpty())
                                            UiStateChange(customizeAreas)
                                        else
                                            UiStateChange.Empty
                                        this[displaySite] = state
                                    }
                            }.toMap()
                    is CustomizeAreaEvent.Selected -> {
                        val (displaySite, area) = event.selection
                        chooserState.value =
                            chooserState.value.toMutableMap()
                                .apply {
                                    // Selected replaces the site's state with just the chosen
                                    // area, or with Empty when the selection carries a null area.
                                    this[displaySite] =  area?.let { UiStateChange(listOf(it)) } ?: UiStateChange.Empty
                                }.toMap()
                    }
                    is CustomizeAreaEvent.Removed -> chooserState.value =
                        chooserState.value.mapValues { (_, state) ->
                            UiStateChange(state.areas.filter { it.groupId != event.groupId })
                        }
                }
            }.launchIn(scope)
        // On logout every site is dropped, so each observer falls back to Empty.
        dispatcher.observe(ActionsViewEvent::class)
            .onEach { event ->
                when (event) {
                    is ActionsViewEvent.ResetEvent.LoggedOut -> chooserState.value = emptyMap()
                }
            }.launchIn(scope)
    }

    /**
     * Each call starts a new eager collection in the scope, which runs as long as the scope does.
     * A site with no entry maps to Empty.
     */
    fun observeCustomizeAreaChooser(displaySite: CustomizeArea.DisplaySite): StateFlow<UiStateChange> =
        chooserState
            .map { it.getOrDefault(displaySite, UiStateChange.Empty) }
            .stateIn(scope,  SharingStarted.Eagerly, UiStateChange.Empty)
}
