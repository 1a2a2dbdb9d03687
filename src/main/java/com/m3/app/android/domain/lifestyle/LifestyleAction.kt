/*
 * Each fetch result is wrapped in its own action, so a reducer matches on the sealed type. Only
 * Error carries no data; it pairs the AppException with an ErrorPlace.
 */
package com.m3.app.android.domain.lifestyle

import app.lifestyle.top.LifestyleAdditionalFeatures
import app.lifestyle.top.LifestyleAdditionalListItems
import app.lifestyle.top.LifestyleDetailItem
import app.lifestyle.top.LifestyleTopItem
import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId

/**
 * What LifestyleActionCreator dispatches and LifestyleStore reduces: one data action per fetch, or
 * Error with the screen part the failed fetch belongs to.
 */
sealed class LifestyleAction : Action {
    data class Features(val features: LifestyleAdditionalFeatures) : LifestyleAction()

    data class ListItems(
        val categoryId: LifestyleCategoryId,
        val items: LifestyleAdditionalListItems,
    ) : LifestyleAction()

    data class Categories(val categories: List<LifestyleCategory>) : LifestyleAction()

    data class Detail(val item: LifestyleDetailItem) : LifestyleAction()

    data class TopItem(val topItem: LifestyleTopItem) : LifestyleAction()

    /**
     * Also implements ErrorRequest, overriding its error property, so this failure can be passed
     * wherever an ErrorRequest is expected.
     */
    data class Error(
        override val error: AppException,
        val place: ErrorPlace,
    ) : LifestyleAction(), ErrorRequest

    /**
     * Only List and Detail exist, so every failure is placed under one of those two.
     */
    enum class ErrorPlace {
        List,
        Detail,
    }
}
