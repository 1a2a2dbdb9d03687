package com.m3.app.android.domain.ninteiyakuzaishi

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.ActionCreator
import kotlinx.coroutines.launch

class NinteiyakuzaishiActionCreator(
    private val repository: NinteiyakuzaishiRepository,
) : ActionCreator() {
    /**
     * Fetches all categories in a coroutine and dispatches exactly one load state, Loaded or
     * Failed, per call.
     */
    fun updateAllCategories() {
        launch {
            when (val result = repository.fetchAllCategories()) {
                is Result.Success -> {
                    dispatch(NinteiyakuzaishiAction.LoadState.Loaded(result.data))
                }
                is Result.Failure -> {
                    dispatch(NinteiyakuzaishiAction.LoadState.Failed(result.exception))
                }
            }
        }
    }
}
