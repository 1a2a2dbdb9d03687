package com.m3.app.android.domain.m3tv

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.m3tv.model.M3TvCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Collectors run in GlobalScope and are never cancelled, so each instance keeps listening to the
 * repository and dispatcher for the life of the process.
 */
class M3TvStore(
    dispatcher: Dispatcher,
    val m3TvRepository: M3TvRepository
) {
    /**
     * Starts empty, so observers see an empty list until the repository emits its first
     * categories.
     */
    private val mutableCategories = MutableStateFlow(listOf<M3TvCategory>())
    val categories = mutableCategories.asStateFlow()

    /**
     * With no replay, an effect emitted while nothing collects is dropped, and emit suspends until
     * every active collector has received it.
     */
    private val mutableEffects = MutableSharedFlow<M3TvEffect>(replay = 0)
    val effects = mutableEffects.asSharedFlow()

    private val mutableNavigation = MutableSharedFlow<M3TvNavigationAction>()
    val navigation = mutableNavigation.asSharedFlow()

    private val mutableErrors = MutableSharedFlow<M3TvError>()
    val errors = mutableErrors.asSharedFlow()

    init {
        // Mirrors the repository into a StateFlow so readers always have a current value without
        // collecting the repository themselves.
        GlobalScope.launch {
            m3TvRepository.categories.collect { categories ->
                mutableCategories.value = categories
            }
        }
        dispatcher
            .observe<M3TvAction>()
            .onEach { action ->
                when (action) {
                    is M3TvAction.Effect -> mutableEffects.emit(action.effect)
                    is M3TvAction.Navigate -> mutableNavigation.emit(action.navigation)
                    is M3TvAction.Error -> mutableErrors.emit(action.error)
                }
            }
            .launchIn(GlobalScope)

        // After logout completes the repository is reset, so categories loaded for the previous
        // user are cleared.
        dispatcher
            .observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { m3TvRepository.reset() }
            .launchIn(GlobalScope)
    }
}
