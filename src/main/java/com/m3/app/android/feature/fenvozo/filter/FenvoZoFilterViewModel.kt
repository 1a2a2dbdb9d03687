/*
 * Holds the filter state: the selected minor classification id and a queue of FilterAction events.
 * The selected id is combined with the store's major classifications into uiState. A click updates
 * the selection and appends a ChangeFilter event, which the route consumes and removes through
 * mutableEvents. The starting id comes from the activity through the assisted factory.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.fenvozo.FenvoZoStore
import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = FenvoZoFilterViewModel.Factory::class)
class FenvoZoFilterViewModel @AssistedInject constructor(
    fenvoZoStore: FenvoZoStore,
    @Assisted initialClassificationId: Int?,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        /**
         * A null id means no classification starts selected.
         */
        fun create(initialClassificationId: Int?): FenvoZoFilterViewModel
    }

    /**
     * 選択中の分類のID
     * どの分類も選択していない場合はnull
     */
    val selectedClassificationId = MutableStateFlow(
        value = initialClassificationId?.let {
            FenvoZoMinorTherapeuticClassificationId(
                value = initialClassificationId,
            )
        },
    )

    /**
     * combine emits only after both flows have emitted, so the empty initial value is shown until
     * the store's classifications arrive. WhileSubscribed() with no timeout stops collecting the
     * store as soon as the last collector leaves.
     */
    val uiState = combine(
        flow = fenvoZoStore.majorClassifications,
        flow2 = selectedClassificationId,
        transform = { classifications, selectedId ->
            FenvoZoFilterUiState(
                therapeuticClassifications = classifications,
                selectedClassificationId = selectedId,
            )
        },
    ).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = FenvoZoFilterUiState(
            therapeuticClassifications = emptyList(),
            selectedClassificationId = null,
        ),
    )

    /**
     * Public and mutable so the route can remove handled events; events is the read-only view it
     * collects.
     */
    val mutableEvents: MutableStateFlow<List<FilterAction>> =
        MutableStateFlow(value = emptyList())
    val events: StateFlow<List<FilterAction>> = mutableEvents.asStateFlow()

    fun onClickClassification(minorTherapeuticClassificationId: FenvoZoMinorTherapeuticClassificationId?) {
        selectedClassificationId.value = minorTherapeuticClassificationId
        // update replaces the list in one atomic step. Each click appends one event, even when it
        // repeats the current selection.
        mutableEvents.update {
            it.plus(
                element = FilterAction.ChangeFilter(
                    minorTherapeuticClassificationId = minorTherapeuticClassificationId,
                ),
            )
        }
    }
}
