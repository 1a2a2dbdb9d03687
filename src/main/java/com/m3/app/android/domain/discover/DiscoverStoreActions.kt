package com.m3.app.android.domain.discover

import com.m3.app.android.util.ConsumableEvent

/**
 * Routes each action to the matching flow or state; a failure only reaches the flow for its source
 * type.
 */
internal suspend fun DiscoverStore.handleDiscoverAction(action: DiscoverAction) {
    when (action) {

        is DiscoverAction.Failed -> when (action.source) {
            DataSourceType.OBRIVIO -> {
                obrivioEvents.emit(action.exception)
            }

            // Emits on dorranexEvents before the error, the same signal Succeeded sends, so DORRANEX
            // listeners hear about both outcomes.
            DataSourceType.DORRANEX -> {
                dorranexEvents.emit(Unit)
                errorEvents.emit(action.exception)
            }

            DataSourceType.ONEPOINT -> {
                loadEvents.emit(action.exception)
            }
        }

        is DiscoverAction.Loaded -> {
            detailEvents.emit(ConsumableEvent(action.discovers))
        }

        is DiscoverAction.Succeeded -> {
            dorranexEvents.emit(Unit)
            // Updates the in-memory state before saving, so observers see new items even if the
            // save is slow.
            mutableDetailItems.value = action.discovers
            repository.saveDiscovers(action.discovers)
        }

        is DiscoverAction.Selected -> {
            mutableItems.value = action.discovers
        }

    }
}
