package com.m3.app.android.domain.cytevan

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanTopCategory

/**
 * Holds the point club category state and routes dispatcher actions and login completions to
 * repository handlers, all on GlobalScope.
 */
class CyteVanStore(
    dispatcher: Dispatcher,
    val cyteVanRepository: CyteVanRepository,
) {
    val categoryState = MutableStateFlow(CyteVanTopCategory.DEFAULT)
    val pointState = MutableStateFlow(CyteVanPrizeListCategory.EMPTY)

    // Both category states merged into one list, kept hot in the global scope.
    val categories =
        combine(
            categoryState,
            pointState,
        ) { category, point ->
            listOf(category, point)
        }.stateIn(GlobalScope, SharingStarted.Eagerly, listOf())

    /**
     * Default shared flow with no replay or buffer, so emit suspends until subscribers take the
     * value and nothing is kept for late collectors.
     */
    val actionEvents = MutableSharedFlow<CyteVanAction>()
    val resultEvents = MutableSharedFlow<Any>()

    init {
        // Launched on GlobalScope, so the handler keeps running after this store is no longer
        // referenced.
        GlobalScope.launch {
            cyteVanRepository.storeCategories()(this@CyteVanStore)
        }
        // Each CyteVanAction is handled in arrival order inside onEach; a slow handler delays
        // the ones after it.
        dispatcher
            .observe(CyteVanAction::class)
            .onEach { cyteVanRepository.storeActions()(it) }
            .launchIn(GlobalScope)
        // Login completions are observed separately, so they are not ordered against the action
        // stream above.
        dispatcher
            .observe(AuthEvent.Login.Completed::class)
            .onEach { cyteVanRepository.storeLogin()(it) }
            .launchIn(GlobalScope)
    }
}
