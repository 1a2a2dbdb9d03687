/*
 * Fetches one trivia item by id and publishes the outcome as dispatched actions: Loaded with the
 * data, or Error tagged with the Detail location.
 */
package com.m3.app.android.domain.trivia

import com.m3.app.android.domain.util.Dispatcher
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

class TriviaActionCreator @Inject constructor(
    dispatcher: Dispatcher,
    triviaRepository: TriviaRemoteSource,
) : DispatchingUseCase<TriviaAction>(dispatcher) {
    private val scope = GlobalScope // 画面遷移しても処理は実行する
    private val repository = triviaRepository

    fun loadDetailItem(id: String) {
        scope.launch {
            // Load is dispatched before the fetch, so observers always see it ahead of Loaded or
            // Error.
            execute(TriviaAction.Load)
            repository.fetchTrivia(id)
                .onSuccess {
                    execute(TriviaAction.Loaded(it))
                }.onFailure {
                    execute(TriviaAction.Error(it, TriviaAction.ErrorLocation.Detail))
                }
        }
    }
}
