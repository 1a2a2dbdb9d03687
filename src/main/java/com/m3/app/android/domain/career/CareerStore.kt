/*
 * Holds the current career categories in a state flow that follows dispatched actions. On creation
 * it loads categories from the repository and subscribes to three dispatcher streams. Any
 * AuthEvent clears both the stored and the in-memory categories. UpdateAllCategories persists the
 * list, publishes it and re-emits the action, and Error actions are re-emitted on errors.
 */
package com.m3.app.android.domain.career

import com.m3.app.android.domain.auth.AuthEvent
import career.model.CareerCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CareerStore(dispatcher: Dispatcher, private val careerRepository: CareerRepository) {
    val categories: MutableStateFlow<List<CareerCategory>> = MutableStateFlow(emptyList())

    /**
     * Neither flow has replay or a buffer, so events emitted while nobody collects are dropped,
     * and emit waits for every active collector.
     */
    val updates: MutableSharedFlow<CareerAction.UpdateAllCategories> = MutableSharedFlow()
    val errors: MutableSharedFlow<CareerAction.Error> = MutableSharedFlow()

    init {
        GlobalScope.launch {
            // A failed fetch becomes an empty list rather than an error.
            categories.value = careerRepository.fetchAllCategories().getOrNull() ?: emptyList()
        }

        dispatcher
            .observe<AuthEvent>()
            .onEach {
                clearCategories()
            }
            .launchIn(GlobalScope)

        dispatcher
            .observe<CareerAction.UpdateAllCategories>()
            .onEach {
                careerRepository.updateCategories(it.categories)
                categories.value = it.categories
                updates.emit(it)
            }
            .launchIn(GlobalScope)

        dispatcher
            .observe<CareerAction.Error>()
            .onEach {
                errors.emit(it)
            }
            .launchIn(GlobalScope)
    }

    private suspend fun clearCategories() {
        careerRepository.clearCategories()
        categories.value = emptyList()
    }
}
