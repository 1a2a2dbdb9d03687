/*
 * Assigns detailsByKey a copied map holding the action's detail under its wrapped eDetailId,
 * overwriting any entry with that id.
 */
package com.m3.app.android.domain.onepointdetail

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId

internal suspend fun OnePointDetailStore.onDetailCached(action: OnePointDetailAction.DetailCached) {
   detailsByKey.value = detailsByKey.value.toMutableMap()
      .apply { this[OnePointDetailEDetailId(action.eDetailId)] = action.onePointDetail }
      .toMap()
}
