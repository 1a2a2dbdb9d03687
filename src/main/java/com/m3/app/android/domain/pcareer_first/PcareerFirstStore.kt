/*
 * Keeps the latest category list in a shared flow that replays it, and derives a flat contents
 * state from category 0 only. On each UpdateAllCategories action it fires reloadTrigger first and
 * then, for Updated, replaces the categories; LogoutComplete empties them.
 */
package com.m3.app.android.domain.pcareer_first

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.domain.auth.AuthEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class PcareerFirstStore(
  dispatcher: Dispatcher,
  scope: CoroutineScope
) {
  /**
   * Replay of one lets late collectors get the current list at once.
   */
  val categories = MutableSharedFlow<List<Category<PcareerFirstContent>>>(replay = 1)

  /**
   * Example: categories with ids 0 and 3 give only category 0's items. Eager collection starts
   * with an empty list.
   */
  val contents = categories
    .map { categories ->
      categories.filter { it.id == 0 }
        .flatMap { it.items }
    }
    .stateIn(scope, SharingStarted.Eagerly, emptyList())

  /**
   * Has no replay, so an emit with no collectors is lost.
   */
  val reloadTrigger = MutableSharedFlow<Unit>()

  init {
    dispatcher.observe(PcareerFirstAction.UpdateAllCategories::class)
      .onEach {
        // Fires for every UpdateAllCategories subtype, not only Updated.
        reloadTrigger.emit(Unit)

        if (it is PcareerFirstAction.UpdateAllCategories.Updated) {
          categories.emit(it.value)
        }
      }.launchIn(scope)
    dispatcher.observe(AuthEvent.LogoutEvent::class)
      .onEach {
        if (it is AuthEvent.LogoutEvent.LogoutComplete) {
          categories.emit(emptyList())
        }
      }.launchIn(scope)
  }
}
