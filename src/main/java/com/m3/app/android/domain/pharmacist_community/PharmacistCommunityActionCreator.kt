/*
 * Loads every category from the repository on a background coroutine and turns the outcome into a
 * dispatched action: a Loaded action carrying the categories on success, or a LoadFailed action
 * tagged with the List error place on failure.
 */
package com.m3.app.android.domain.pharmacist_community

import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityRepository

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PharmacistCommunityActionCreator(
    dispatcher: Dispatcher,
    private val repository: PharmacistCommunityRepository,
) : DispatchingActionCreator<PharmacistCommunityAction>(dispatcher) {
    /**
     * GlobalScope ties launched work to no lifecycle, so a load that has started still dispatches
     * its action after its caller is gone.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> {
                    dispatch(PharmacistCommunityAction.Loaded(result.value))
                }
                is Result.Failure -> {
                    dispatch(
                        PharmacistCommunityAction.LoadFailed(
                            exception = result.cause,
                            place = PharmacistCommunityAction.ErrorPlace.List,
                        )
                    )
                }
            }
        }
    }
}
