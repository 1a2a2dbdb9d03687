/*
 * Emits one MedicineItem row per medicine into a lazy list; rows are keyed by medicine id, and
 * each row's click passes that medicine on.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine

internal fun LazyListScope.medicineListItemContent(
    items: List<FenvoZoMedicine>,
    onClickListItem: (FenvoZoMedicine) -> Unit
) {
    items(items, key = { it.id }) { item ->
        MedicineItem(item, { onClickListItem(item) })
    }
}
