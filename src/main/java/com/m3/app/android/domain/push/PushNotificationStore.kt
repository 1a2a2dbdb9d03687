/*
 * Holds the push-category list and an error stream, both driven by actions from the dispatcher.
 * The init block starts two subscriptions on a global scope: one applies push actions to state or
 * errors, the other empties state when logout completes. Callers collect state for the current
 * list and errors for failures.
 */
package com.m3.app.android.domain.push

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * プッシュ通知のストア
 * ACTをサブスクライブし、状態を更新するストア
 *
 * @param dispatcher ACTをサブスクライブするのに使うディスパッチャ
 */
class PushNotificationStore(
    dispatcher: Dispatcher,
) {
    private val scope = GlobalScope

    /**
     * プッシュ通知カテゴリ一覧
     * 各カテゴリの有効・無効の情報を持つ
     */
    val state = MutableStateFlow(emptyList<PushNotificationCategory>())

    /**
     * エラーを通知するための`SharedFlow`
     */
    val errors = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe(PushNotificationAction::class)
            .onEach { action ->
                when (action) {
                    is PushNotificationAction.CategoriesLoaded -> {
                        // Replaces the whole list, so any earlier toggles are dropped in favour of
                        // the loaded values.
                        state.value = action.categories
                    }
                    is PushNotificationAction.CategoryEnabledChanged -> {
                        // update reruns the lambda if state changed in the meantime; for ids 1 and
                        // 2 with CategoryEnabledChanged(2, false), category 1 stays as is and 2
                        // becomes a disabled copy, while an unknown id leaves every entry
                        // unchanged.
                        state.update { categories ->
                            categories.map { category ->
                                if (action.categoryId == category.id) {
                                    PushNotificationCategory.copyWithEnabled(category, action.isEnabled)
                                } else {
                                    category
                                }
                            }
                        }
                    }
                    is PushNotificationAction.ErrorOccurred -> {
                        when (action.location) {
                            PushNotificationAction.ErrorLocation.Categories -> {
                                // errors has no replay, so an error emitted while nobody collects
                                // is lost.
                                errors.emit(action.cause)
                            }
                        }
                    }
                }
            }
            .launchIn(scope)

        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach { state.value = emptyList() }
            .launchIn(scope)
    }
}
