/*
 * Declares the suspend calls for conference categories and their local cache, a tooltip, detail
 * items and entries. Remote-style calls return Result, while the cache calls return plain values.
 * TelvanorStore reads the cache once at start, writes it on each categories update and clears it
 * on logout.
 */
package com.m3.app.android.domain.telvanor

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import tooltip.Tooltip

interface TelvanorRepository {
    suspend fun updateCategoriesCache(categories: List<TelvanorCategory>)
    /**
     * TelvanorStore treats null and an empty list the same way: both leave its categories empty.
     */
    suspend fun getCategoriesCache(): List<TelvanorCategory>?
    suspend fun clearCategories()
    suspend fun getAllCategories(): Result<List<TelvanorCategory>>

    /** The tooltip the contents screen shows on the WebCon tab. */
    suspend fun getTooltip(): Result<Tooltip>
    /**
     * A null parameter is accepted for loading, while entries require one.
     */
    suspend fun getDetailItem(
        conferenceId: TelvanorConferenceId,
        projectPerformanceParameter: ProjectPerformanceParameter?,
    ): Result<TelvanorDetailItem>

    /**
     * Looks up the same kind of detail item as the overload above, but by customize area group
     * instead of conference.
     */
    suspend fun getDetailItem(
        customizeAreaGroupId: CustomizeAreaGroupId,
        projectPerformanceParameter: ProjectPerformanceParameter?,
    ): Result<TelvanorDetailItem>

    suspend fun entryAll(parameter: ProjectPerformanceParameter): Result<Unit>
    /**
     * Unlike getDetailItem, both entry calls require a non-null parameter.
     */
    suspend fun entry(
        conferenceId: TelvanorConferenceId,
        parameter: ProjectPerformanceParameter,
    ): Result<Unit>
}
