/*
 * Holds the current category list in a state flow and keeps it in step with the repository's
 * stored copy. Categories are loaded from storage on request and replaced and saved when a
 * ListAction arrives. Any auth event clears them, and list errors are forwarded to an error flow.
 * All flows come from the constructor, so their owners observe every change made here.
 */
package com.m3.app.android.domain.pharmacist_career_first

import com.m3.app.android.domain.melrelix.model.MelreLixCategory
import com.m3.app.android.domain.melrelix.MelreLixRepository

import com.m3.app.android.domain.auth.AuthStateEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.pharmacist_career_first.MelreLixAction.ErrorLocation
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ValvaRoFirst関連の状態を管理するストア
 */
class MelreLixStore(
    private val repository: MelreLixRepository,
    private val categories: MutableStateFlow<List<MelreLixCategory>>,
    private val actionFlow: MutableSharedFlow<Unit>,
    private val errorFlow: MutableSharedFlow<AppException>,
    private val authEvent: MutableSharedFlow<AuthStateEvent>,
) {
    // 初期データ読み込み
    suspend fun loadInitialCategories() {
        // A null load leaves the current value untouched, while a non-null list, even an empty
        // one, replaces it.
        repository.loadCategories()?.let { data ->
            categories.value = data
        }
    }

    /**
     * アクションハンドラ
     */
    suspend fun handleAction(action: MelreLixAction) {
        when (action) {
            is MelreLixAction.ListAction -> {
                // The change signal goes out before categories is updated and saved.
                actionFlow.emit(Unit)
                categories.value = action.list
                // The in-memory state is set first, so observers see the new list before the save
                // finishes.
                repository.saveCategories(categories = action.list)
            }
            is MelreLixAction.ErrorAction -> {
                // Errors are not kept in state; they are only emitted to errorFlow's collectors.
                when (action.location) {
                    ErrorLocation.List -> {
                        errorFlow.emit(action.error)
                    }
                }
            }
        }
    }

    /**
     * 認証イベントハンドラ
     */
    @Suppress("UnusedParameter")
    suspend fun handleAuthEvent(event: AuthStateEvent) {
        // The event's kind is never inspected, so every auth event clears both the stored and the
        // in-memory lists.
        repository.clearCategories()
        categories.value = emptyList()
    }
}
