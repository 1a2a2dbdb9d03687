package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.obrivio.model.ObrivioAdditionalListItems
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import java.time.ZonedDateTime

/**
 * Obrivio に関するリポジトリインターフェース。
 */
interface ObrivioRepository {
    suspend fun updateCategoriesCache(list: List<ObrivioCategory>)

    /**
     * Null means nothing is cached; the store then keeps its current categories.
     */
    suspend fun getCategoriesCache(): List<ObrivioCategory>?

    /**
     * ObrivioStore calls this on logout completion, before it resets its own state.
     */
    suspend fun clearCache()

    suspend fun getAllCategories(requestSize: Int): Result<List<ObrivioCategory>>

    suspend fun registerMsl(itemId: Int): Result<ObrivioListItem.Message>

    suspend fun registerAllMsl(): Result<Unit>

    suspend fun getDetailItem(
        id: ObrivioMessageBodyId,
        type: ObrivioServiceType,
        parameter: ProjectPerformanceParameter,
    ): Result<ObrivioDetailItem>

    /**
     * The last item's messageBodyId and sentDate are the cursor for the next page.
     */
    suspend fun getAdditionalListItems(
        categoryId: ObrivioCategoryId,
        pageSize: Int,
        messageBodyId: ObrivioMessageBodyId,
        sentDate: ZonedDateTime,
    ): Result<ObrivioAdditionalListItems>
}
