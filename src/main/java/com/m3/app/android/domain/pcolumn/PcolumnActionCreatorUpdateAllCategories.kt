/*
 * Fetches all categories and dispatches a loaded action on success, or a failure action with the
 * exception.
 */
package com.m3.app.android.domain.pcolumn

import com.m3.app.android.domain.common.Result
import pcolumn.PcolumnAction
import pcolumn.PcolumnActionCreator

suspend fun PcolumnActionCreator.updateAllCategories() {
  val result = repository.fetchAllCategories()

  // Any other result type dispatches nothing.
  if (result is Result.Success) {
    dispatch(PcolumnAction.Action.Loaded(result.value))
  }
  if (result is Result.Failure) {
    dispatch(PcolumnAction.CategoriesUpdate.Failure(result.exception))
  }
}
