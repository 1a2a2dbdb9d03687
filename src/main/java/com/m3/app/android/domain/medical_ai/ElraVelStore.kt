/*
 * Holds the category tree and loaded articles as observable state, driven by events from the
 * dispatcher. Construction starts collectors in the given scope. One restores cached categories
 * from the repository, and the others react to logout, category loads and updates, article loads
 * and failures. Each category change first emits on reloadTrigger and then is saved back to the
 * repository, while articles are kept only in memory.
 */
package com.m3.app.android.domain.medical_ai

import com.m3.app.android.domain.elravel.ElraVelRepository

import com.m3.app.android.domain.actions.ActionsViewEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.medical_ai.model.ElraVelArticle
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.domain.medical_ai.model.ElraVelCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ElraVelStore(
    dispatcher: Dispatcher,
    private val scope: CoroutineScope,
    private val repository: ElraVelRepository,
) {

  /**
   * Starts empty and is replaced by the cached list once the repository read in init returns a
   * non-null result.
   */
  val categories = MutableStateFlow<List<ElraVelCategory>>(emptyList())
  val reloadTrigger = MutableSharedFlow<Unit>()
  /**
   * Keyed by article id, so a second load of the same id overwrites the earlier article.
   */
  private val articles = MutableStateFlow<Map<ElraVelArticleId, ElraVelArticle>>(hashMapOf())
  val categoryErrors = MutableSharedFlow<AppException>()
  val articleErrors = MutableSharedFlow<AppException>()

  init {
    // Restore the cached categories, if any.
    scope.launch {
      repository.getCategories()?.let { categories.value = it }
    }

    // Only logout is handled; other ActionsViewEvent values pass through unchanged.
    dispatcher.observe<ActionsViewEvent>()
        .onEach {
          when (it) {
            is ActionsViewEvent.ResetEvent.LoggedOut -> clearCategories()
          }
        }
        .launchIn(scope)

    dispatcher.observe<ElraVelEvent.CategoriesLoaded>()
        .onEach {
          reloadTrigger.emit(Unit)
          categories.value = it.categories
          repository.saveCategories(it.categories)
        }
        .launchIn(scope)

    dispatcher.observe<ElraVelEvent.CategoryUpdated>()
        .onEach { msg ->
          reloadTrigger.emit(Unit)
          // Append the loaded children to the matching category and advance its level.
          val updatedCategories = categories.value.map { category ->
            if (category.id == msg.categoryId && category.level == msg.level) {
              category.copy(
                  hasChildren = msg.update.hasChildren,
                  level = category.level + 1,
                  children = category.children + msg.update.children)
            } else {
              category
            }
          }
          categories.value = updatedCategories
          repository.saveCategories(updatedCategories)
        }
        .launchIn(scope)

    dispatcher.observe<ElraVelEvent.ArticleLoaded>()
        .onEach {
          // Builds a new map instead of mutating the current one, so the StateFlow receives a
          // different value and notifies collectors.
          val currentArticleState = articles.value.toMutableMap()
          currentArticleState[ElraVelArticleId(it.articleId)] = it.article
          articles.value = currentArticleState.toMap()
        }
        .launchIn(scope)

    dispatcher.observe<ElraVelEvent.CategoriesLoadFailed>()
        .onEach {
          categoryErrors.emit(it.exception)
        }
        .launchIn(scope)

    dispatcher.observe<ElraVelEvent.ArticleLoadFailed>()
        .onEach {
          articleErrors.emit(it.exception)
        }
        .launchIn(scope)
  }

  /**
   * Clears the stored categories as well as both in-memory states.
   */
  private suspend fun clearCategories() {
    repository.deleteCategories()
    categories.value = emptyList()
    articles.value = hashMapOf()
  }
}
