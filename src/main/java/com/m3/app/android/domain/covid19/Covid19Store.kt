package com.m3.app.android.domain.covid19

import ce.ActionsViewEvent
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import se.CovidEvent

class Covid19Store(
    dispatcher: Dispatcher,
    scope: CoroutineScope
) {

    /**
     * Replay of 1 hands the latest category list to each new collector, so a screen that
     * subscribes after loading still sees the data.
     */
    val categories: MutableSharedFlow<List<Category<Covid19Item>>> = MutableSharedFlow(replay = 1)

    val refreshTrigger: MutableSharedFlow<Unit> = MutableSharedFlow()

    init {
        dispatcher.eventsOf(CovidEvent.Ready::class)
            .onEach { e ->
                refreshTrigger.emit(Unit)
                when (e) {
                    is CovidEvent.Ready.CategoriesLoaded -> categories.emit(e.categories)
                }
            }
            .launchIn(scope)

        dispatcher.eventsOf(ActionsViewEvent::class)
            .onEach { e ->
                when (e) {
                    is ActionsViewEvent.ResetEvent.LoggedOut -> categories.emit(emptyList())
                }
            }
            .launchIn(scope)
    }
}
