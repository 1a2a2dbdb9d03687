package com.m3.app.android.domain.dorranex

import app.dorranex.convert.DorranexDetailItem
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.model.DorranexAdditionalListItems
import com.m3.app.android.domain.dorranex.model.DorranexCategory
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.dorranex.model.DorranexMrMessageListItems
import com.m3.app.android.domain.dorranex.model.DorranexRegisterResponse
import java.time.ZonedDateTime

/**
 * Suspend operations for categories and messages. Each network call reports its outcome as a
 * Result value, so callers check that result instead of catching exceptions.
 */
interface DorranexRepository {
    suspend fun getAllCategories(): Result<List<DorranexCategory>>

    /**
     * Both header ids are optional; passing null omits that constraint from the request.
     */
    suspend fun getAdditionalListItems(
        id: DorranexCategoryId,
        dorranexMessageHeaderId: String?,
        myDorranexMessageHeaderId: String?
    ): Result<DorranexAdditionalListItems>

    /**
     * time may be null, which leaves the lower time bound unset.
     */
    suspend fun getMrMessageList(mrId: String, time: ZonedDateTime?): Result<DorranexMrMessageListItems>

    suspend fun getMyMrMessageList(
        mrId: String,
        myDorranexMessageHeaderId: String?
    ): Result<DorranexMrMessageListItems>

    suspend fun getMrMessage(
        type: DorranexMessageType,
        mrId: String,
        bodyId: String,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexDetailItem>

    suspend fun getMyMrMessage(
        type: DorranexMessageType,
        bodyId: String,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexDetailItem>

    suspend fun registerMyMr(
        mrId: String,
        bodyId: String?,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexRegisterResponse>

    suspend fun registerMr(
        mrId: String,
        bodyId: String?,
        parameter: ProjectPerformanceParameter
    ): Result<DorranexRegisterResponse>

    /**
     * Takes a list so several MRs are registered in one request rather than one call per id.
     */
    suspend fun registerAllMr(
        list: List<DorranexMrId>,
        parameter: ProjectPerformanceParameter
    ): Result<List<String>>

    suspend fun updateCategoriesCache(categories: List<DorranexCategory>)
    suspend fun getCategoriesCache(): List<DorranexCategory>?
    suspend fun clearCategories()
}
