package com.m3.app.android.domain.fenvozo

import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoSearchHistory
import java.io.Serializable

/**
 * The contract for loading, saving and searching category, medicine and classification data. Most
 * results are typed only as Serializable or Any, so callers must cast them to the type they
 * expect.
 */
interface FenvoZoRepository {

    // カテゴリーデータの保存
    suspend fun saveCategories(categories: List<FenvoZoCategory>): Any

    // カテゴリーデータの読み込み
    suspend fun loadCategories(): Any?

    // キャッシュのクリア
    suspend fun clearCache()

    suspend fun loadMedicines(): Serializable
    suspend fun loadMajorClassifications(): Serializable
    suspend fun loadMinorClassifications(): Serializable

    suspend fun saveMedicine(history: FenvoZoSearchHistory): Serializable
    /**
     * Paging is set by page and pageSize. A null query or classificationCode is passed through
     * unchanged.
     */
    suspend fun searchMedicines(
        query: String?,
        classificationCode: String?,
        page: Int,
        pageSize: Int
    ): Serializable

    suspend fun deleteMedicine(history: FenvoZoSearchHistory): Serializable
    suspend fun loadTherapeuticClassificationCodes(): Serializable
    suspend fun saveSearchCondition(history: FenvoZoBrowsingHistory): Serializable
    suspend fun loadSearchHistory(): Serializable
}
