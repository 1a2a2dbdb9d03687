package com.m3.app.android.domain.valvaro.searchcondition

import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

/**
 * Runs its own coroutine scope on the given dispatcher, Default unless one is passed, so
 * subscriptions made here outlive no caller and need no outside scope.
 */
class ValvaRoSearchConditionStore(
    dispatcher: Dispatcher,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CoroutineScope {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the other collectors in
     * this scope.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job
    /**
     * Each condition starts as null, meaning no value chosen; count starts at zero.
     */
    private val prefectures: MutableStateFlow<String?> = MutableStateFlow(null)
    private val cities: MutableStateFlow<String?> = MutableStateFlow(null)
    private val workStyles: MutableStateFlow<String?> = MutableStateFlow(null)
    private val experienceYears: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val count: MutableStateFlow<Int> = MutableStateFlow(0)
    val events = MutableSharedFlow<SearchConditionEvent>()

    /**
     * Subscribing in init means actions are only seen from construction onward; earlier ones are
     * not replayed here.
     */
    init {
        dispatcher
            .observe<SearchConditionAction>()
            .onEach { }
            .launchIn(this)
    }
}
