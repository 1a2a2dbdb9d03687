/*
 * Runs disease category loads and saves in the background and turns each result into a dispatched
 * action, so every public method returns at once and callers hear back only through the
 * dispatcher. A successful save dispatches ReloadAction instead of the saved list, and any failure
 * becomes an Error action carrying its cause.
 */
package com.m3.app.android.domain.diseasecategory

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 病名カテゴリを操作するアクションクリエータ
 */
class DiseaseCategoryActionCreator(
  dispatcher: Dispatcher,
  private val repository: DiseaseCategoryRepository
) : DispatchingUseCase<DiseaseCategoryAction>(dispatcher) {

  /**
   * Work launched in GlobalScope is not cancelled when a caller's lifecycle ends.
   */
  private val scope: CoroutineScope = GlobalScope

  // 病名カテゴリ一覧を取得する
  fun loadDiseaseCategories() {
    scope.launch {
      // A failure becomes an Error action carrying the cause, so callers only see results through
      // dispatched actions.
      when (val response = repository.loadCategories()) {
        is Result.Success -> {
          execute(DiseaseCategoryAction.UpdateDiseaseCategories(categories = response.value))
        }
        is Result.Failure -> execute(DiseaseCategoryAction.Error(response.cause))
      }
    }
  }

  // 病名カテゴリ一覧を保存する
  fun setDiseaseCategories(categoryIds: ArrayList<DiseaseCategoryId>) {
    scope.launch {
      when (val response = repository.saveCategories(categoryIds)) {
        is Result.Success -> execute(DiseaseCategoryAction.ReloadAction)
        is Result.Failure -> execute(DiseaseCategoryAction.Error(response.cause))
      }
    }
  }

  // 選択状態を変更する
  fun toggleDiseaseCategory(id: Int) {
    // Even the toggle is launched, so it dispatches later, with no set order against other
    // launched calls.
    scope.launch {
      execute(DiseaseCategoryAction.ToggleDiseaseCategory(id = DiseaseCategoryId(id)))
    }
  }
}
