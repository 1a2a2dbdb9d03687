/*
 * Turns disease-category requests into dispatched actions. Each method launches a coroutine on the
 * given scope, calls the repository where needed and dispatches Loaded, DiseaseCategoriesSet,
 * Toggled or Failed. Calls return at once, and results arrive only through the dispatcher, in
 * whatever order the coroutines finish.
 */
package com.m3.app.android.domain.disease_category

import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.domain.util.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The scope defaults to GlobalScope, so launched work outlives any caller unless another scope is
 * passed in.
 */
class DiseaseCategoryActionCreator(
    dispatcher: Dispatcher,
    private val diseaseCategoryRepository: DiseaseCategoryRepository,
    private val globalScope: CoroutineScope = GlobalScope
) : DispatchingActionCreator<DiseaseCategoryAction>(dispatcher) {

    fun loadDiseaseCategories() {
        globalScope.launch {
            val result = diseaseCategoryRepository.getDiseaseCategories()
            if (result is Result.Success) {
                dispatch(DiseaseCategoryAction.Loaded(diseaseCategories = result.value))
            }
            if (result is Result.Failure) {
                dispatch(DiseaseCategoryAction.Failed(exception = result.exception))
            }
        }
    }

    fun setDiseaseCategories(categoryIds: ArrayList<DiseaseCategoryId>) {
        globalScope.launch {
            val result = diseaseCategoryRepository.saveDiseaseCategories(categoryIds)
            if (result is Result.Success) {
                dispatch(DiseaseCategoryAction.DiseaseCategoriesSet)
            }
            if (result is Result.Failure) {
                dispatch(DiseaseCategoryAction.Failed(exception = result.exception))
            }
        }
    }

    fun toggleDiseaseCategory(id: Int) {
        globalScope.launch {
            // Toggled carries the id argument unchanged as its index, and this call does not touch
            // the repository.
            dispatch(DiseaseCategoryAction.Toggled(index = id))
        }
    }
}
