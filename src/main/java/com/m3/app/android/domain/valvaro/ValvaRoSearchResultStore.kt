package com.m3.app.android.domain.valvaro

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.D_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 検索結果のアクションを購読するストア
 */
class ValvaRoSearchResultStore(
    dispatcher: Dispatcher,
) : CoroutineScope {
    /**
     * Observation of the dispatcher runs on the Default dispatcher.
     */
    val coroutineDispatcher = Dispatchers.Default

    val job = D_2.a()

    /**
     * Built on each access, but job is created once, so every coroutine started here shares that
     * one job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job

    /**
     * Starts null until a search condition is set.
     */
    val state = MutableStateFlow<ValvaRoSearchCondition?>(null)

    val actions = MutableSharedFlow<ValvaRoSearchResultAction>()

    val events = MutableSharedFlow<AppException>()

    init {
        // Each action is re-emitted on actions; emit suspends until every collector takes it, so a
        // slow collector delays later actions.
        dispatcher.observe(ValvaRoSearchResultAction::class)
            .onEach { action -> actions.emit(action) }
            .launchIn(this)
    }
}
