/*
 * Carries the loaded categories, a change to one category's enabled flag, or a failure with its
 * location.
 */
package com.m3.app.android.domain.push

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationCategoryId

/**
 * What PushNotificationActionCreator dispatches and PushNotificationStore applies.
 */
sealed class PushNotificationAction : Action {
    data class CategoriesLoaded(
        val categories: List<PushNotificationCategory>,
    ) : PushNotificationAction()

    /**
     * Targets one category by its id; isEnabled is the new value to set, not a toggle.
     */
    data class CategoryEnabledChanged(
        val categoryId: PushNotificationCategoryId,
        val isEnabled: Boolean,
    ) : PushNotificationAction()

    data class ErrorOccurred(
        val cause: AppException,
        val location: ErrorLocation,
    ) : PushNotificationAction()

    /** Which part of the push settings a failure belongs to. */
    enum class ErrorLocation {
        /**
         * This is the only location, so every failure here is reported against the categories.
         */
        Categories,
    }
}
