/*
 * Turns repository loads for categories, per-category article pages and article details into
 * MitaRoAction dispatches. Each method launches a coroutine, awaits one repository call, then
 * dispatches a loaded action on Result.Success or an ErrorOccurred action tagged List or Detail on
 * Result.Failure. Calls return at once, and the results arrive later through the dispatcher.
 * Concurrent calls are not ordered against each other.
 */
package com.m3.app.android.domain.pharmacist_column

import com.m3.app.android.domain.mitaro.MitaRoRepository

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacist_column.model.MitaRoCategoryId
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MitaRoActionCreator(
  dispatcher: Dispatcher,
  private val mitaRoRepository: MitaRoRepository
) : DispatchingActionCreator<MitaRoAction>(dispatcher) {

  /**
   * GlobalScope is not tied to any caller's lifecycle, so a started load still dispatches after
   * the caller is gone.
   */
  @OptIn(DelicateCoroutinesApi::class)
  private val coroutineScope: CoroutineScope = GlobalScope

  /**
   * カテゴリ別記事リストを読み込む.
   */
  fun loadAdditionalListItems(categoryId: MitaRoCategoryId, lastArticleId: Int) {
    coroutineScope.launch {
      // The page after lastArticleId is requested, with 20 items at most, and the store appends it
      // to the category with this id.
      val result = mitaRoRepository.getArticles(categoryId, lastArticleId, 20)
      if (result is Result.Success) {
        dispatch(
          MitaRoAction.CategoryItemsLoaded(
            categoryId = categoryId,
            page = result.value
          )
        )
      }
      if (result is Result.Failure) {
        dispatch(
          MitaRoAction.ErrorOccurred(
            exception = result.value,
            location = MitaRoAction.ErrorLocation.List,
          )
        )
      }
    }
  }

  /**
   * 記事詳細を読み込む.
   */
  fun loadDetailItem(id: Int) {
    coroutineScope.launch {
      val result = mitaRoRepository.getArticleDetail(id)
      if (result is Result.Success) {
        dispatch(MitaRoAction.DetailLoaded(result.value))
      }
      if (result is Result.Failure) {
        dispatch(
          MitaRoAction.ErrorOccurred(
            exception = result.value,
            location = MitaRoAction.ErrorLocation.Detail,
          )
        )
      }
    }
  }

  /**
   * カテゴリー一覧を更新する.
   */
  fun updateAllCategories() {
    coroutineScope.launch {
      // Category failures use the List location, the same as article-page failures, so both reach
      // the same error handling.
      val result = mitaRoRepository.getCategories(pageSize = 20)
      if (result is Result.Success) {
        dispatch(MitaRoAction.CategoriesLoaded(result.value))
      }
      if (result is Result.Failure) {
        dispatch(
          MitaRoAction.ErrorOccurred(
            exception = result.value,
            location = MitaRoAction.ErrorLocation.List,
          )
        )
      }
    }
  }

}
