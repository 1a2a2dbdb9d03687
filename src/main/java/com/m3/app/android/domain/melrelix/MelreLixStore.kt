/*
 * Holds the MelreLix category list as a StateFlow and keeps it in step with a cache and with
 * dispatched actions. On creation it restores any cached list, then listens for MelreLixAction. A
 * loaded list is signalled on actions, published to state and saved to the cache, while a List
 * error is re-emitted on errors. A completed logout clears both the cache and the state. All three
 * coroutines run in the injected scope, GlobalScope by default.
 */
package com.m3.app.android.domain.melrelix

import com.m3.app.android.domain.melrelix.model.MelreLixCategory

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MelreLixStore(
    dispatcher: Dispatcher,
    coroutineScope: CoroutineScope = GlobalScope,
    private val melreLixRepository: MelreLixRepository,
) {
    val state: MutableStateFlow<List<MelreLixCategory>> =
        MutableStateFlow(emptyList())

    /**
     * Both flows have no replay or buffer, so emit suspends until current collectors take the
     * value, and the value is dropped if none are collecting.
     */
    val actions = MutableSharedFlow<Unit>()
    val errors = MutableSharedFlow<AppException>()

    init {
        // キャッシュを読み込む
        coroutineScope.launch {
            // A null result from the repository leaves state at its empty initial list.
            melreLixRepository.loadCategories()?.let { cachedCategories ->
                state.value = cachedCategories
            }
        }

        // Order inside ListLoaded matters to listeners: actions fires while state still holds the
        // previous list, and the cache write happens only after state is updated.
        dispatcher
            .observe<MelreLixAction>()
            .onEach { action ->
                when (action) {
                    is MelreLixAction.ListLoaded -> {
                        // イベントを送信
                        actions.emit(Unit)
                        // 状態を更新
                        state.value = action.categories
                        // キャッシュに保存
                        melreLixRepository.saveCategories(action.categories)
                    }
                    is MelreLixAction.ErrorAction -> {
                        // Only the List location is handled, and it forwards the exception
                        // unchanged to errors.
                        when (action.location) {
                            MelreLixAction.ErrorLocation.List -> {
                                // イベントを送信
                                errors.emit(action.exception)
                            }
                        }
                    }
                }
            }.launchIn(coroutineScope)

        // On LogoutComplete the cache is cleared before state is reset to an empty list, so a
        // store created later restores nothing.
        dispatcher
            .observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach {
                // キャッシュをクリア
                melreLixRepository.clearCategories()
                // 状態をクリア
                state.emit(emptyList())
            }.launchIn(coroutineScope)
    }
}
