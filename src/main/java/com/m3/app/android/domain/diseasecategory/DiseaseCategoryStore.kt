/*
 * Holds disease-category state in flows fed by dispatcher actions. Updates replace the list and
 * toggles flip one category's enabled flag. Reloads and errors are re-emitted as signals for
 * collectors, and logout completion empties the list. Both subscriptions start in init on the
 * given scope, so the store reacts from construction onward.
 */
package com.m3.app.android.domain.diseasecategory

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import app.domain.DiseaseCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(DelicateCoroutinesApi::class)
class DiseaseCategoryStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope = GlobalScope,
) {
    val categories = MutableStateFlow<List<DiseaseCategory>>(emptyList())
    /**
     * With no replay or buffer, emit waits for current collectors, and a signal sent while none
     * collect is dropped.
     */
    val reloadSignals = MutableSharedFlow<Unit>()
    val errorSignals = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe(DiseaseCategoryAction::class).onEach { action ->
            when (action) {
                DiseaseCategoryAction.ReloadAction -> {
                    reloadSignals.emit(Unit)
                }

                is DiseaseCategoryAction.UpdateDiseaseCategories -> {
                    categories.value = action.categories
                }

                is DiseaseCategoryAction.ToggleDiseaseCategory -> {
                    // Flip the enabled flag of the category with the matching id
                    categories.value = categories.value.map { category ->
                        if (category.id == action.id) {
                            // An id that matches no category yields an equal list, which the state
                            // flow does not re-emit.
                            category.copy(enabled = !category.enabled)
                        } else {
                            category
                        }
                    }
                }

                is DiseaseCategoryAction.Error -> {
                    errorSignals.emit(action.error)
                }
            }
        }.launchIn(scope)

        // Clear the categories once logout has completed
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            categories.value = emptyList()
        }.launchIn(scope)
    }
}
