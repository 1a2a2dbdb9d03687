/*
 * Declares one suspending fetch of every Mslkun category, wrapped in Result.
 */
package com.m3.app.android.domain.mslkun

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result

interface MslkunRepository {
    suspend fun getAllCategories(): Result<List<Category<MslkunMessage>>>
}
