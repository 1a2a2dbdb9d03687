package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * Obrivio に関するリポジトリインターフェース。
 */
interface ObrivioRepository {
    /**
     * ObrivioStore calls this on logout completion, before it resets its own state.
     */
    suspend fun clearCache()

    suspend fun fetchPage(
        page: Int,
    ): Serializable

    suspend fun fetchDetail(
        extraInfo: Int
    ): Serializable

    suspend fun loadHome(): Any?

    suspend fun submitRequest(
        formId: String,
        serviceType: ObrivioServiceType,
        parameter: ProjectPerformanceParameter,
    ): Serializable

    suspend fun registerItem(
        categoryId: ObrivioCategoryId,
        number: Int,
        text: String,
        dateTime: ZonedDateTime,
    ): Serializable

    suspend fun fetchCategories(): Serializable

    /**
     * Accepts a list of any element type; the result is untyped and may be null.
     */
    suspend fun updateItems(
        items: List<*>,
    ): Any?
}
