/*
 * Loads books and categories from the repository in coroutines and turns each outcome into a
 * dispatched action. A success becomes a loaded action, and a failure becomes an error action
 * tagged with the List location.
 */
package com.m3.app.android.domain.privoza

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

public class PrivoZaActionCreator(
  dispatcher: Dispatcher,
  private val privoZaRepository: PrivoZaRepository
) : DispatchingUseCase<PrivoZaAction>(dispatcher) {
  private val globalScope: CoroutineScope = GlobalScope
  /**
   * Asks for 20 books before beforeArticleId. categoryId never reaches the repository and is only
   * carried into BooksLoaded to tag the results.
   */
  public fun loadAdditionalBooks(categoryId: PrivoZaCategoryId, beforeArticleId: Int): Unit {
    globalScope.launch { ->
      val result = privoZaRepository.getBooks(PrivoZaBookId(beforeArticleId), 20)
      if (result is Result.Success) {
          execute(PrivoZaAction.BooksLoaded(categoryId, result.value))
      }
      // A result that is neither Success nor Failure dispatches nothing.
      if (result is Result.Failure) {
          execute(PrivoZaAction.Error(result.cause,
          PrivoZaAction.ErrorLocation.List))
      }
    }
  }
  public fun updateAllCategories(): Unit {
    globalScope.launch { ->
      val result = privoZaRepository.getAllCategories()
      if (result is Result.Success) {
          execute(PrivoZaAction.CategoriesLoaded(result.value))
      }
      if (result is Result.Failure) {
          // Category failures report the same List location as book failures.
          execute(PrivoZaAction.Error(result.cause,
          PrivoZaAction.ErrorLocation.List))
      }
    }
  }
}
