/*
 * Declares suspend storage operations for recommended items: a Result-wrapped fetch, a load that
 * may return null, a save and a clear.
 */
package com.m3.app.android.domain.alrabex

import com.m3.app.android.domain.common.Result
import alrabex.model.AlraBexRecommendedItem

interface AlraBexRepository {
    suspend fun fetchRecommendedItems(): Result<List<AlraBexRecommendedItem>>

    suspend fun loadItems(): List<AlraBexRecommendedItem>?

    suspend fun saveItems(items: List<AlraBexRecommendedItem>)

    suspend fun clear()
}
