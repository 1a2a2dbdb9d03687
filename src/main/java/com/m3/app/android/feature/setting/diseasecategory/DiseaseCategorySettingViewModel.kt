/*
 * Drives the disease-category settings screen by mirroring a store's flows into one State. A
 * categories flow fills the list. A reload signal marks a finished save and asks the screen to
 * refresh. An error signal forwards the exception and resets the progress bars. All three
 * collectors run in viewModelScope, and the initial load is requested from init. User actions go
 * to the action creator, not to the state directly. The list changes only when the store emits
 * again.
 */
package com.m3.app.android.feature.setting.diseasecategory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryActionCreator
import com.m3.app.android.domain.diseasecategory.DiseaseCategoryStore
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.domain.DiseaseCategory

internal class DiseaseCategorySettingViewModel(
    diseaseCategoryStore: DiseaseCategoryStore,
    private val diseaseCategoryActionCreator: DiseaseCategoryActionCreator,
) : ViewModel() {
    data class State(
        val isSaveButtonEnabled: Boolean = false,
        val isCategoriesProgressBarVisible: Boolean = true,
        val isSettingCategoriesProgressBarVisible: Boolean = false,
        val categories: List<DiseaseCategory> = emptyList(),
    )

    sealed class UiEvent {
        object Refresh : UiEvent()
    }

    /**
     * This state is public and mutable, but it is only written in this class.
     */
    val state = MutableStateFlow(State())
    val errorEvents = MutableSharedFlow<ConsumableEvent<AppException>>()
    val refreshRequests = MutableSharedFlow<UiEvent>()

    init {
        // The first emission ends the initial spinner, and an empty list keeps Save disabled.
        diseaseCategoryStore.categories.onEach { categories ->
            state.update {
                it.copy(
                    isCategoriesProgressBarVisible = false,
                    categories = categories,
                    isSaveButtonEnabled = categories.isNotEmpty(),
                )
            }
        }.launchIn(viewModelScope)

        // A reload arrives after a save completes, so Save is re-enabled and the saving spinner is
        // hidden before the refresh request goes out.
        diseaseCategoryStore.reloadSignals.onEach {
            state.update {
                it.copy(
                    isSaveButtonEnabled = true,
                    isSettingCategoriesProgressBarVisible = false,
                )
            }
            refreshRequests.emit(UiEvent.Refresh)
        }.launchIn(viewModelScope)

        diseaseCategoryStore.errorSignals.onEach {
            errorEvents.emit(ConsumableEvent(it))
            // Both spinners are cleared, so an error during the initial load or during a save
            // leaves no progress bar showing.
            state.update { state ->
                state.copy(
                    isSaveButtonEnabled = true,
                    isCategoriesProgressBarVisible = false,
                    isSettingCategoriesProgressBarVisible = false,
                )
            }
        }.launchIn(viewModelScope)

        // The load request is issued after the three collectors are launched.
        diseaseCategoryActionCreator.loadDiseaseCategories()
    }

    /** Saves the checked categories; the button stays off and the progress shows until the store answers. */
    fun onClickSaveColor() {
        // Save stays disabled until a reload or error signal re-enables it, which prevents a
        // second submission while one is pending.
        state.update { it.copy(isSaveButtonEnabled = false, isSettingCategoriesProgressBarVisible = true) }
        // Only enabled categories are sent; for A enabled, B disabled and C enabled, the list is
        // [A.id, C.id].
        diseaseCategoryActionCreator.setDiseaseCategories(
            ArrayList(state.value.categories.filter { it.enabled }.map { it.id })
        )
    }

    /** Flips the category's check when the row asks for a state other than the one it has. */
    fun onClickDiseaseCheck(category: DiseaseCategory, checked: Boolean) {
        // A tap that asks for the state the category already has, such as checked true on an
        // enabled category, sends no toggle.
        if (category.enabled == checked) return
        diseaseCategoryActionCreator.toggleDiseaseCategory(category.id.value)
    }
}
