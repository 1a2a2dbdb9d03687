package com.m3.app.android.domain.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexCategory

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageType
import java.time.ZonedDateTime

/**
 * Suspend operations for categories and messages. Each message call reports its outcome as a
 * NetworkResult value, so callers check that result instead of catching exceptions.
 */
interface DorranexRepository {
    suspend fun clearCategories()
    suspend fun fetchCategories()
    suspend fun updateCategories(categories: List<DorranexCategory>)

    /**
     * startingFrom and filterUserId are both optional; passing null omits that constraint from the
     * request.
     */
    suspend fun fetchCategoryMessages(
        categoryId: DorranexCategoryId,
        startingFrom: String?,
        filterUserId: String?
    ): NetworkResult<DorranexMessages>

    /**
     * sinceDate may be null, which leaves the lower time bound unset.
     */
    suspend fun fetchMessagesSince(userId: String, sinceDate: ZonedDateTime?): NetworkResult<DorranexMessages>
    suspend fun fetchNewMessages(): NetworkResult<DorranexNewMessages>

    suspend fun fetchMessageDetail(
        askId: String,
        messageId: String?,
        projectPerformanceParameter: ProjectPerformanceParameter
    ): NetworkResult<DorranexDetail>

    /**
     * askId is optional here, unlike fetchMessageDetail where it is required.
     */
    suspend fun markMessageRead(messageId: String, askId: String?): NetworkResult<Unit>

    suspend fun postMessage(
        messageType: DorranexMessageType,
        messageId: String,
        messageText: String,
        projectPerformanceParameter: ProjectPerformanceParameter
    ): NetworkResult<Unit>

    suspend fun updateMessageStatus(
        messageId: String,
        qaId: String?,
        projectPerformanceParameter: ProjectPerformanceParameter
    ): NetworkResult<Unit>

    suspend fun sendMessage(
        messageType: DorranexMessageType,
        messageId: String,
        projectPerformanceParameter: ProjectPerformanceParameter
    ): NetworkResult<GenericResponse>

    /**
     * Takes a list so several messages are deleted in one request rather than one call per id.
     */
    suspend fun deleteMessages(
        messageIds: List<DorranexMessageId>,
        projectPerformanceParameter: ProjectPerformanceParameter
    ): NetworkResult<Unit>
}
