/*
 * Fetches the category list from the repository in a background coroutine and turns the outcome
 * into a dispatched action. Success dispatches a ListAction carrying the fetched list, and failure
 * dispatches an ErrorAction tagged with ErrorLocation.List.
 */
package com.m3.app.android.domain.pharmacist_career_first

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.m3.app.android.domain.pharmacist_career_first.MelreLixAction.ErrorLocation
import com.m3.app.android.domain.pharmacist_career_first.MelreLixAction.ErrorAction
import com.m3.app.android.domain.pharmacist_career_first.MelreLixAction.ListAction
import com.m3.app.android.domain.pharmacist_career_first.MelreLixRepository
import flux.DispatchingActionCreator

internal class MelreLixActionCreator(
    dispatcher: Dispatcher,
    private val repository: MelreLixRepository,
) : DispatchingActionCreator<MelreLixAction>(dispatcher) {
    /**
     * GlobalScope has no parent job, so a launched fetch is not cancelled when this creator's
     * owner goes away.
     */
    private val scope: CoroutineScope = GlobalScope

    /**
     * カテゴリ一覧を更新
     */
    fun updateAllCategories() {
        // Returns to the caller at once, and the result arrives later as a dispatched action.
        // Repeated calls can run concurrently and dispatch in whatever order they finish.
        scope.launch {
            when (val result = repository.fetchAllCategories()) {
                is Result.Success -> {
                    dispatch(
                        ListAction(list = result.value),
                    )
                }
                is Result.Failure -> {
                    // The failure cause is passed on unchanged inside the ErrorAction.
                    val error = result.cause
                    dispatch(
                        action =
                            ErrorAction(
                                error = error,
                                location = ErrorLocation.List,
                            ),
                    )
                }
            }
        }
    }
}
