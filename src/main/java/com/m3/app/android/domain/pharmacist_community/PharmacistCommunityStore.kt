/*
 * Holds the category list in a state flow and keeps it in step with the repository's cache: cached
 * categories seed the state, loaded ones replace it and are written back, and logout empties both.
 * Successful and failed list loads both emit on the refresh signal; failures also send their
 * exception on the error signal.
 */
package com.m3.app.android.domain.pharmacist_community

import com.m3.app.android.domain.pharmacistcommunity.PharmacistCommunityRepository

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_community.model.PharmacistCommunityCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class PharmacistCommunityStore(
    private val repository: PharmacistCommunityRepository,
    private val state: MutableStateFlow<List<PharmacistCommunityCategory>>,
    private val refreshSignal: MutableSharedFlow<Unit>,
    private val errorSignal: MutableSharedFlow<AppException>,
    private val scope: CoroutineScope,
) {
    private suspend fun loadCategories() {
        val communityList = repository.getCategoriesCache()
        // A missing cache leaves the current state as it is.
        if (communityList != null) {
            state.value = communityList
        }
    }

    private suspend fun handleAction(action: PharmacistCommunityAction) {
        when (action) {
            is PharmacistCommunityAction.Loaded -> {
                state.value = action.categories
                // State is set before the refresh signal, so listeners see the new list; the cache
                // write waits until emit returns.
                refreshSignal.emit(Unit)
                repository.updateCategoriesCache(action.categories)
            }
            is PharmacistCommunityAction.LoadFailed -> {
                // Failures from any other place are ignored, with no refresh or error emitted.
                if (action.place == PharmacistCommunityAction.ErrorPlace.List) {
                    refreshSignal.emit(Unit)
                    errorSignal.emit(action.exception)
                }
            }
        }
    }

    private suspend fun handleAuth(event: AuthEvent) {
        // Cached categories are dropped when the user is logged out
        if (event is AuthEvent.LogoutEvent.LogoutComplete) {
            state.value = emptyList()
            repository.clearCategories()
        }
    }
}
