/*
 * Fetches every category from the repository inside a coroutine on the injected scope and reports
 * the outcome as a load-state action: Loaded with the value on success, Failed with the cause on
 * failure.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NinteiyakuzaishiActionCreator(
    dispatcher: Dispatcher,
    private val scope: CoroutineScope,
    private val repository: NinteiyakuzaishiRepository,
) : DispatchingActionCreator<NinteiyakuzaishiAction>(dispatcher) {
    fun updateAllCategories() {
        // Returns to the caller at once; if the scope is cancelled before the fetch finishes, no
        // action is dispatched.
        scope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> {
                    dispatch(NinteiyakuzaishiAction.LoadState.Loaded(result.value))
                }
                is Result.Failure -> {
                    dispatch(NinteiyakuzaishiAction.LoadState.Failed(result.cause))
                }
            }
        }
    }
}
