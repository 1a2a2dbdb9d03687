/*
 * Runs each push-category repository call on a global coroutine, maps its Result to exactly one
 * PushNotificationAction and passes that action to the inherited execute. Failures from both calls
 * are reported with ErrorLocation.Categories, so a listener cannot tell a failed load from a
 * failed toggle by location alone.
 */
package com.m3.app.android.domain.push

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.model.PushNotificationCategoryId
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PushNotificationActionCreator(
    dispatcher: Dispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) : DispatchingUseCase<PushNotificationAction>(dispatcher) {

    /**
     * GlobalScope coroutines belong to no lifecycle, so a started request keeps running after its
     * caller goes away and nothing here cancels it.
     */
    private val scope = GlobalScope

    fun loadCategories() {
        scope.launch {
            when (val result = pushNotificationRepository.getCategories()) {
                is Result.Failure -> PushNotificationAction.ErrorOccurred(
                    result.cause,
                    PushNotificationAction.ErrorLocation.Categories
                )
                is Result.Success -> PushNotificationAction.CategoriesLoaded(result.value)
            }.also { execute(it) }
        }
    }

    /**
     * On success the action carries the requested id and flag rather than anything read back,
     * since the repository answers only Unit.
     */
    fun setCategoryEnabled(categoryId: Int, isEnabled: Boolean) {
        scope.launch {
            when (val result = pushNotificationRepository.setCategoryEnabled(categoryId, isEnabled)) {
                is Result.Failure -> PushNotificationAction.ErrorOccurred(
                    result.cause,
                    PushNotificationAction.ErrorLocation.Categories
                )
                is Result.Success -> PushNotificationAction.CategoryEnabledChanged(
                    PushNotificationCategoryId(categoryId),
                    isEnabled
                )
            }.also { execute(it) }
        }
    }
}
