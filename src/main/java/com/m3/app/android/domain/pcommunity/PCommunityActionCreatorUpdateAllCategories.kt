/*
 * Fetches all categories and dispatches Loaded with the value on success or Failed with the
 * exception on failure; any other result dispatches nothing.
 */
package com.m3.app.android.domain.pcommunity

import com.m3.app.android.domain.common.Result
import pf.PCommunityAction
import pf.PCommunityActionCreator

suspend fun PCommunityActionCreator.updateAllCategories() {
    val result = repository.fetchAllCategories()
    if (result is Result.Success) {
        dispatch(PCommunityAction.Action.Loaded(result.value))
    }
    if (result is Result.Failure) {
        dispatch(PCommunityAction.Action.Failed(result.exception))
    }
}
