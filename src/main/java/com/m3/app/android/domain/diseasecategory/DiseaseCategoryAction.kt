/*
 * Defines the actions a dispatcher delivers to the disease-category store: a reload request, a
 * full list replacement, a per-id enabled toggle and an error.
 */
package com.m3.app.android.domain.diseasecategory

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.DiseaseCategoryId
import app.domain.DiseaseCategory
import app.result.Action
import app.result.ErrorRequest

sealed class DiseaseCategoryAction : Action {

    object ReloadAction : DiseaseCategoryAction()

    data class UpdateDiseaseCategories(
        val categories: List<DiseaseCategory>,
    ) : DiseaseCategoryAction()

    data class ToggleDiseaseCategory(
        val id: DiseaseCategoryId,
    ) : DiseaseCategoryAction()

    /**
     * Also acts as an ErrorRequest by overriding its error property.
     */
    data class Error(
        override val error: AppException,
    ) : DiseaseCategoryAction(), ErrorRequest
}
