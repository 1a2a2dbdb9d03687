/*
 * Turns FenvoZo repository calls into actions dispatched through execute, inherited from
 * DispatchingUseCase. Each public suspend method calls the repository and dispatches an action on
 * success. On failure it either dispatches ShowError with ErrorLocation.ListItems or only logs
 * through AppLog. History writes stamp entries with clock.now() and then reload the full list, so
 * the dispatched history comes from the repository. Searches fetch pages of 10.
 */
package com.m3.app.android.domain.fenvozo

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.fenvozo.FenvoZoAction.AddItems
import com.m3.app.android.domain.fenvozo.FenvoZoAction.ErrorLocation
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetCategories
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetMajorClassifications
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetBrowsingHistories
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetSearchHistories
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetSearchResult
import com.m3.app.android.domain.fenvozo.FenvoZoAction.SetMedicines
import com.m3.app.android.domain.fenvozo.FenvoZoAction.ShowError
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode
import com.m3.app.android.domain.util.Dispatcher
import logging.AppLog
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoSearchHistory
import app.domain.Clock
import app.result.DispatchingUseCase

/**
 * Keeps no state of its own; results reach state only as actions passed to execute.
 */
class FenvoZoActionCreator(
  dispatcher: Dispatcher,
  private val repository: FenvoZoRepository,
  private val clock: Clock,
) : DispatchingUseCase<FenvoZoAction>(dispatcher) {
  /**
   * A failure here is shown to the user as ShowError at ErrorLocation.ListItems rather than just
   * logged.
   */
  suspend fun updateAllCategories() = when (
    val result = repository.getAllCategories()
  ) {
    is Result.Success -> execute(SetCategories(result.value))
    is Result.Failure -> execute(ShowError(result.cause, ErrorLocation.ListItems))
  }

  /**
   * A failure is only logged, so no SetMedicines is dispatched and no error is shown.
   */
  suspend fun updateTopItems() = when (
    val result = repository.getTopItems()
  ) {
    is Result.Success -> execute(SetMedicines(result.value))
    is Result.Failure -> AppLog.error(result.cause)
  }

  /**
   * startIndex is passed as the repository offset with a fixed count of 10. AddItems appends the
   * page, unlike the replacing SetSearchResult from search. A null extendedGroup gives a null
   * code.
   */
  suspend fun loadAdditionalSearchResult(
    query: String?,
    extendedGroup: String?,
    startIndex: Int,
  ) = when (
    val result = repository.search(
      query,
      extendedGroup?.let(::FenvoZoTherapeuticClassificationCode),
      startIndex,
      10,
    )
  ) {
    is Result.Success -> execute(AddItems(result.value))
    is Result.Failure -> execute(ShowError(result.cause, ErrorLocation.ListItems))
  }

  suspend fun search(
    query: String?,
    extendedGroup: String?,
  ) {
    // A null or empty query skips history recording but still searches, so a search with only
    // extendedGroup leaves search history untouched.
    if (!query.isNullOrEmpty()) {
      // Errors while recording the query are only logged; the search still runs.
      try {
        repository.addSearchHistory(
          FenvoZoSearchHistory(
            query = query,
            updatedDateTime = clock.now(),
          ),
        ).getOrThrow()
        // getOrThrow turns a failed load into an AppException, so SetSearchHistories is skipped and the
        // search below still runs.
        execute(SetSearchHistories(repository.getSearchHistories().getOrThrow()))
      } catch (e: AppException) {
        AppLog.error(e)
      }
    }

    // Always starts at offset 0 and replaces the results through SetSearchResult.
    // loadAdditionalSearchResult then pages on from there.
    when (
      val result = repository.search(
        query = query,
        code = extendedGroup?.let(::FenvoZoTherapeuticClassificationCode),
        offset = 0,
        count = 10,
      )
    ) {
      is Result.Success -> execute(SetSearchResult(result.value))
      is Result.Failure -> execute(ShowError(result.cause, ErrorLocation.ListItems))
    }
  }

  /**
   * On success the whole list is reloaded through loadSearchHistories rather than removed locally.
   * Failures of the delete or the reload are only logged.
   */
  suspend fun deleteSearchHistory(departureStation: FenvoZoSearchHistory) {
    when (
      val result = repository.deleteSearchHistory(departureStation)
    ) {
      is Result.Success -> loadSearchHistories()
      is Result.Failure -> AppLog.error(result.cause)
    }
  }

  /**
   * A failure is only logged, so the classifications stay as they were.
   */
  suspend fun loadMajorTherapeuticClassifications() {
    when (
      val result = repository.getMajorTherapeuticClassifications()
    ) {
      is Result.Success -> execute(SetMajorClassifications(result.value))
      is Result.Failure -> AppLog.error(result.cause)
    }
  }

  suspend fun loadSearchHistories() {
    when (
      val result = repository.getSearchHistories()
    ) {
      is Result.Success -> execute(SetSearchHistories(result.value))
      is Result.Failure -> AppLog.error(result.cause)
    }
  }

  suspend fun saveBrowsingHistory(departureStation: FenvoZoMedicine) {
    // The timestamp is taken before saving, so it marks when the save was requested.
    val browsingHistory = FenvoZoBrowsingHistory(
      medicine = departureStation,
      updatedDateTime = clock.now(),
    )

    try {
      // The save must succeed before the reload runs. A failure in either step is only logged, and
      // no SetBrowsingHistories is dispatched.
      repository.addBrowsingHistory(browsingHistory).getOrThrow()
      execute(SetBrowsingHistories(repository.getBrowsingHistories().getOrThrow()))
    } catch (e: AppException) {
      AppLog.error(e)
    }
  }

  suspend fun loadBrowsingHistories() {
    when (
      val result = repository.getBrowsingHistories()
    ) {
      is Result.Success -> execute(SetBrowsingHistories(result.value))
      is Result.Failure -> AppLog.error(result.cause)
    }
  }
}
