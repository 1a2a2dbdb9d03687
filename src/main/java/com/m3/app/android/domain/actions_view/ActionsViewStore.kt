/*
 * Holds the current set of footer buttons as a state flow. Two dispatcher subscriptions, started
 * in init on the given scope, feed it. A loaded action replaces the whole set, and a completed
 * logout empties it. Both collectors run for as long as the scope does.
 */
package com.m3.app.android.domain.actions_view

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.footer_button.FooterButtonModel
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ActionsViewStore(
    dispatcher: Dispatcher,
    scope: CoroutineScope,
) {
    /**
     * The set starts empty, so readers see no buttons until the first FooterButtonsLoaded action
     * arrives.
     */
    val footerButtonModels = MutableStateFlow<Set<FooterButtonModel>>(emptySet())

    init {
        dispatcher.observe(ActionsViewAction::class)
            .onEach { action ->
                when (action) {
                    is ActionsViewAction.FooterButtonsLoaded -> {
                        footerButtonModels.value = action.footerButtonModels
                    }
                }
            }
            .launchIn(scope)

        dispatcher.observe(AuthEvent.LogoutEvent::class)
            .onEach { event ->
                when (event) {
                    is AuthEvent.LogoutEvent.LogoutComplete -> {
                        // Other logout events leave the set as it is.
                        footerButtonModels.value = emptySet()
                    }
                    else -> Unit
                }
            }
            .launchIn(scope)
    }
}
