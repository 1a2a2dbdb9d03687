/*
 * Turns the disease-category store's flows into one screen State and into error and save-completed
 * events, then starts the first load. Three collectors run in viewModelScope, so they stop when
 * the view model is cleared. The categories collector fills the list. The save-completed collector
 * re-enables saving and emits SaveCompleted. The error collector re-emits the error and re-enables
 * saving.
 */
package com.m3.app.android.feature.setting.disease_category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.disease_category.DiseaseCategoryActionCreator
import com.m3.app.android.domain.disease_category.DiseaseCategoryStore
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import model.DiseaseCategory

class DiseaseCategorySettingViewModel(
    diseaseCategoryStore: DiseaseCategoryStore,
    val diseaseCategoryActionCreator: DiseaseCategoryActionCreator
) : ViewModel() {

    /**
     * SaveCompleted is the only UiEvent, and events has no replay or buffer, so it reaches only
     * collectors that are active when it is emitted.
     */
    sealed class UiEvent {
        /**
         * 症状カテゴリの登録完了通知イベント
         */
        object SaveCompleted : UiEvent()
    }

    /**
     * The defaults show the list spinner and keep saving disabled until the first category list
     * arrives.
     */
    data class State(
        val isSaveButtonEnabled: Boolean = false,
        val isCategoriesProgressBarVisible: Boolean = true,
        val isSettingCategoriesProgressBarVisible: Boolean = false,
        val categories: List<DiseaseCategory> = listOf()
    )

    val state = MutableStateFlow(State())

    // エラーイベント
    val errors = MutableSharedFlow<Event<AppException>>(replay = 1)

    // UIイベント
    val events = MutableSharedFlow<UiEvent>()

    /**
     * load() comes last, so all three collectors are already launched when loading starts.
     */
    init {
        // 症状カテゴリ一覧を反映
        diseaseCategoryStore.categories.onEach {
            // An empty list hides the spinner but leaves saving disabled; for example, three
            // categories hide it and enable saving.
            state.update { state ->
                state.copy(
                    isCategoriesProgressBarVisible = false,
                    categories = it,
                    isSaveButtonEnabled = it.isNotEmpty()
                )
            }
        }.launchIn(viewModelScope)

        // 登録完了
        diseaseCategoryStore.saveCompleted.onEach {
            // プログレスバーを非表示にする
            state.update { state ->
                state.copy(
                    isSettingCategoriesProgressBarVisible = false,
                    isSaveButtonEnabled = true
                )
            }
            // 完了イベントを送出
            events.emit(UiEvent.SaveCompleted)
        }.launchIn(viewModelScope)

        // エラー通知
        diseaseCategoryStore.errors.onEach {
            errors.emit(Event(it))
            // Inside this lambda, it is the current State and no longer the error.
            state.update {
                it.copy(isSaveButtonEnabled = true, isCategoriesProgressBarVisible = false)
            }
        }.launchIn(viewModelScope)

        // 初期化
        diseaseCategoryActionCreator.load()
    }
}
