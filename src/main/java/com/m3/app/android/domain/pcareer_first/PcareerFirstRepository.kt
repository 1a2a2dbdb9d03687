/*
 * Declares one suspending fetch of every content category, wrapped in Result.
 */
package com.m3.app.android.domain.pcareer_first

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result

interface PcareerFirstRepository {
    suspend fun getAllCategories(): Result<List<Category<PcareerFirstContent>>>
}
