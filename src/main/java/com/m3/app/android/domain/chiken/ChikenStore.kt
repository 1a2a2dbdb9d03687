/*
 * Holds the current category list in a StateFlow fed by dispatched ChikenAction values, and
 * republishes each action and each error through shared flows. On construction it asks the
 * repository to refresh and starts two GlobalScope collectors on the dispatcher, one for chiken
 * actions and one for LogoutComplete. No code here cancels these collectors, so they keep running
 * after the store itself is no longer used.
 */
package com.m3.app.android.domain.chiken

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ChikenStore(
    dispatcher: Dispatcher,
    private val chikenRepository: ChikenRepository,
) {
    val state = MutableStateFlow(emptyList<ChikenCategory>())
    val actions = MutableSharedFlow<ChikenAction>()
    val errors = MutableSharedFlow<AppException>()

    init {
        GlobalScope.launch {
            chikenRepository.refreshCategories()
        }
        // Loaded categories become the state and failures go to errors, then each ChikenAction is
        // re-emitted; MutableSharedFlow without replay drops nothing but suspends until
        // subscribers take each one.
        dispatcher.observe(ChikenAction::class)
            .onEach {
                when (it) {
                    is ChikenAction.CategoriesLoaded -> state.value = it.categories
                    is ChikenAction.Error -> errors.emit(it.exception)
                }
                actions.emit(it)
            }
            .launchIn(GlobalScope)
        // Logout empties the category list but emits nothing on actions or errors.
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { state.value = emptyList() }
            .launchIn(GlobalScope)
    }
}
