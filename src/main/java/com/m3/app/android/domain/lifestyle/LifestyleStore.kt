/*
 * Holds lifestyle state and events for observers, fed only by actions read from the dispatcher.
 * Construction starts a repository refresh and two collectors in GlobalScope. One collector routes
 * each LifestyleAction to a flow, and the other clears the repository cache when logout completes.
 * Categories and the top item are kept as state that late subscribers can still read, while
 * features, list items, details and errors are one-shot events.
 */
package com.m3.app.android.domain.lifestyle

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.lifestyle.top.LifestyleAdditionalFeatures
import app.lifestyle.top.LifestyleAdditionalListItems
import app.lifestyle.top.LifestyleDetailItem
import app.lifestyle.top.LifestyleTopItem

class LifestyleStore(
    dispatcher: Dispatcher,
    private val repository: LifestyleRepository
) {

    val categories = MutableStateFlow<List<LifestyleCategory>>(emptyList())

    val selectedItem = MutableStateFlow<LifestyleCategoryId?>(null)

    /**
     * With no replay and no extra buffer, emit suspends until every current subscriber takes the
     * value, and an event emitted while nobody collects is lost.
     */
    val featureEvents = MutableSharedFlow<LifestyleAdditionalFeatures>()

    val listEvents = MutableSharedFlow<LifestyleAdditionalListItems>()

    val topItemState: MutableStateFlow<LifestyleTopItem?> = MutableStateFlow(null)

    val detailEvents = MutableSharedFlow<LifestyleDetailItem>()

    val errorEvents = MutableSharedFlow<LifestyleAction.Error>()

    init {
        // The refresh runs in its own coroutine, so it does not hold up the collectors below, and
        // its outcome is never awaited.
        GlobalScope.launch {
            repository.refresh()
        }

        // Reflect dispatched lifestyle actions into the store's state and events
        dispatcher.observe(LifestyleAction::class)
            .onEach { action ->
                when (action) {
                    is LifestyleAction.Categories -> categories.value = action.categories
                    is LifestyleAction.TopItem -> topItemState.value = action.topItem
                    is LifestyleAction.Features -> featureEvents.emit(action.features)
                    is LifestyleAction.ListItems -> listEvents.emit(action.items)
                    is LifestyleAction.Detail -> detailEvents.emit(action.item)
                    is LifestyleAction.Error -> errorEvents.emit(action)
                }
            }
            .launchIn(GlobalScope)

        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                repository.clearCache()
            }
            .launchIn(GlobalScope)
    }
}
