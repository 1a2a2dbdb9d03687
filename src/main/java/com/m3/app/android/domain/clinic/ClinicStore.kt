/*
 * Keeps the current clinic category list in a StateFlow. The list is seeded from the repository at
 * construction and then kept in step with dispatched actions. An update replaces the list, saves
 * it and re-emits the action on updates. An error is re-emitted on errors. Any AuthEvent clears
 * the repository and empties the list.
 */
package com.m3.app.android.domain.clinic

import app.clinic.ClinicCategory
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ClinicStore(
    dispatcher: Dispatcher,
    private val clinicRepository: ClinicRepository
) {
    val categories = MutableStateFlow(listOf<ClinicCategory>())

    val updates = MutableSharedFlow<ClinicAction.UpdateAllCategories>()
    val errors = MutableSharedFlow<ClinicAction.Error>()

    init {
        // A null load result is shown as an empty list.
        GlobalScope.launch { categories.value = clinicRepository.loadCategories() ?: emptyList() }

        dispatcher.observe(AuthEvent::class).onEach { clearCategories() }.launchIn(GlobalScope)
        dispatcher.observe(ClinicAction.UpdateAllCategories::class).onEach {
            categories.value = it.categories
            clinicRepository.saveCategories(it.categories)
            // These shared flows have no replay or buffer, so emit waits for current subscribers
            // and the value is lost if none are collecting.
            updates.emit(it)
        }.launchIn(GlobalScope)
        dispatcher.observe(ClinicAction.Error::class).onEach { errors.emit(it) }.launchIn(GlobalScope)
    }

    private suspend fun clearCategories() {
        clinicRepository.clearCategories()
        categories.value = emptyList()
    }
}
