/*
 * Stores the tapped category id as the selected one, then logs an Eop tap whose detail is
 * "controller_" followed by the tracking category's eopValue.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerCategoryId
import careercategory.EopCareerCategory
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CategorySelectHandler(
    private val receiver: CareerTopViewModel,
) : Function1<CareerCategoryId, Unit> {
    override fun invoke(categoryId: CareerCategoryId) {
        // The selection is stored before logging, so it changes even if the tracking call throws.
        receiver.selectedCategoryIdState.value = categoryId
        // Known ids map to their fixed tracking category, any other id is wrapped as is
        val eopCategory = when (val value = categoryId.value) {
            EopCareerCategory.All.id -> EopCareerCategory.All
            EopCareerCategory.Recommended.id -> EopCareerCategory.Recommended
            else -> EopCareerCategory.Other(value)
        }
        // For example, the All id gives "controller_" plus All's eopValue, while an unlisted id
        // goes through Other(value).
        receiver.careerEopLogger.sendSimple(EopService.Career, EopAction.Tap, TrackingKey.CareerTop, "controller_${eopCategory.eopValue}")
    }
}
