/*
 * Handles a medicine tap: queues a detail navigation event for the item's URL, saves the item to
 * browsing history in the view-model scope, and logs tap and page-view analytics.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.fenvozo.summary.toCategory
import kotlinx.serialization.json.JsonPrimitive
import medicine.FenvoZoMedicineId2
import app.tracking.keys.TrackingKey

internal fun onMedicineClicked(viewModel: FenvoZoTopViewModel, item: FenvoZoMedicine) {
    // Queued as a TopEvent; handleTopEvent turns NavigateToDetail into navigation to its URL.
    viewModel.listItems.update { listItem ->
        listItem + TopEvent.NavigateToDetail(item.detailUrl)
    }
    // The medicine goes into the DI station's browsing history.
    viewModel.viewModelScope.launch { viewModel.fenvoZoActionCreator.saveBrowsingHistory(item) }
    val uiState = viewModel.uiState.value
    val itemId = item.id.value
    val categoryId = uiState.selectedCategoryId
    // The item tap event needs a category id, so with none selected it is skipped, but the page
    // view below is still sent.
    if (categoryId != null) {
        viewModel.eopLogger.send(
            EopService.FenvoZo,
            EopAction.Tap,
            TrackingKey.FenvoZoTop,
            "item",
            mapOf(
                "categoryId" to JsonPrimitive(categoryId.toCategory().value),
                "medicineId" to JsonPrimitive(itemId)
            )
        )
    }
    viewModel.eopLogger.trackPageView(FenvoZoMedicineId2(itemId))
}
