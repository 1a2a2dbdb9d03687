/*
 * Declares one suspending call that returns every workshop category, or a failure, inside Result.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result

interface NinteiyakuzaishiRepository {
    suspend fun getAllCategories(): Result<List<Category<NinteiyakuzaishiWorkshop>>>
}
