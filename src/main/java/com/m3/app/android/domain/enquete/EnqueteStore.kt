package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class EnqueteStore(
    dispatcher: Dispatcher,
    private val repository: EnqueteRepository,
) {

    /**
     * Public and mutable, so any holder may overwrite it; the dispatcher handlers also replace it
     * whole.
     */
    val state = MutableStateFlow<List<EnqueteCategory>>(emptyList())

    /**
     * No replay: page updates emitted while no one collects are lost.
     */
    private val mutableUpdates = MutableSharedFlow<EnqueteAction.AddAdditionalListItems>()

    private val mutableEffects = MutableSharedFlow<AppException>()

    init {
        val scope = GlobalScope

        // May finish after an UpdateAllCategories action and overwrite newer categories with
        // stored ones.
        scope.launch { state.value = repository.fetchCategories() }

        // Any AuthEvent subclass clears categories, not just logout completion.
        dispatcher
            .observe(AuthEvent::class)
            .onEach { clearCategories() }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.UpdateAllCategories::class)
            .onEach {
                state.value = it.payload
                repository.saveCategories(it.payload)
            }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.AddAdditionalListItems::class)
            .onEach { mutableUpdates.emit(it) }
            .launchIn(scope)

        dispatcher
            .observe(EnqueteAction.Error::class)
            .onEach { mutableEffects.emit(it.error) }
            .launchIn(scope)
    }

    /**
     * Clears storage first, so a restart can't reload categories that were just cleared.
     */
    private suspend fun clearCategories() {
        repository.clearCategories()
        state.value = emptyList()
    }

}
