/*
 * Loads conference categories and detail items from TelvanorApi, reads tooltip text, and posts
 * entry requests. Categories and details go through createCache stores, and each read calls
 * `fresh` so it triggers a fetch rather than returning only a stored value. A category list can
 * also be kept as JSON in CacheStorage through the update, get and clear methods. Every
 * network-facing method returns Result: CancellationException is rethrown so coroutine
 * cancellation still propagates, and any other Throwable becomes Result.Failure via
 * toAppException.
 */
package com.m3.app.android.infra.repository

import kotlinx.coroutines.flow.first
import app.api.TelvanorApi
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.telvanor.TelvanorRepository
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import tooltip.Tooltip
import java.util.concurrent.CancellationException

internal class TelvanorRepositoryImpl(
    private val telvanorService: TelvanorApi,
    private val cacheStorage: CacheStorage,
) : TelvanorRepository {
    /**
     * As a data class it has value equality, so two requests with the same group id and an equal
     * parameter share one cache key.
     */
    private data class GetDetailByCustomizeAreaGroupIdParams(
        val customizeAreaGroupId: CustomizeAreaGroupId,
        val projectPerformanceParameter: ProjectPerformanceParameter?,
    )

    private data class GetDetailByConferenceIdParams(
        val conferenceId: TelvanorConferenceId,
        val projectPerformanceParameter: ProjectPerformanceParameter?,
    )

    /**
     * The key is Unit, so this store holds a single entry for the whole category list.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        telvanorService.getTelvanorAll()
            .categories
            .mapNotNull { value ->
                // Categories that cannot be converted are reported and skipped
                try {
                    // A bad category drops only itself: if 3 of 10 fail conversion, the result has
                    // 7 categories rather than failing.
                    value.toDomain()
                } catch (e: ConvertException.Telvanor.Category) {
                    // The callback is optional and is invoked only when one has been registered.
                    ErrorCallbackHolder.errorCallback?.invoke(e)
                    AppLog.error(e)
                    null
                }
            }
    }

    /**
     * Keyed by conference id plus the optional performance parameter, so the same conference
     * requested with a different pageContext or mkep is a separate cache entry.
     */
    private val getDetailByConferenceIdStore by createCache { params: GetDetailByConferenceIdParams ->
        telvanorService.getTelvanor(
            id = params.conferenceId.value,
            cppGroupId = null,
            pageContext = params.projectPerformanceParameter?.pageContext,
            mkep = params.projectPerformanceParameter?.mkep,
        )
            .webConference
            .toDetailItem()
    }

    /**
     * This mirrors the conference-id store but sends the group id as cppGroupId with id set to
     * null.
     */
    private val getDetailByCustomizeAreaGroupIdStore by createCache { params: GetDetailByCustomizeAreaGroupIdParams ->
        telvanorService.getTelvanor(
            id = null,
            cppGroupId = params.customizeAreaGroupId.value,
            pageContext = params.projectPerformanceParameter?.pageContext,
            mkep = params.projectPerformanceParameter?.mkep,
        )
            .webConference
            .toDetailItem()
    }

    /**
     * Save failures are only logged, so a caller cannot tell whether the list was stored.
     */
    override suspend fun updateCategoriesCache(categories: List<TelvanorCategory>) {
        try {
            cacheStorage.save(
                key = CacheStorage.Key.TelvanorCategories,
                value = categories,
            )
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Returns null both when nothing has been saved and when reading or decoding fails; the two
     * cases are not told apart.
     */
    override suspend fun getCategoriesCache(): List<TelvanorCategory>? {
        return try {
            // `first()` reads just the current value of the storage flow instead of staying
            // subscribed; a null value means nothing was saved, so decoding is skipped.
            val rawData: String = cacheStorage.getOrNull(key = CacheStorage.Key.TelvanorCategories).first()
                ?: return null
            // Malformed stored JSON throws here and is turned into null by the catch below.
            Json.decodeFromString<List<TelvanorCategory>>(
                deserializer = ListSerializer(elementSerializer = TelvanorCategory.serializer()),
                string = rawData,
            )
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    override suspend fun clearCategories() {
        // This call is not wrapped in a try, so a storage failure propagates to the caller.
        cacheStorage.delete(key = CacheStorage.Key.TelvanorCategories)
    }

    override suspend fun getAllCategories(): Result<List<TelvanorCategory>> {
        return try {
            // `fresh` requests a new load for the key, so a network error surfaces as Failure
            // instead of falling back to an earlier list.
            Result.Success(getAllCategoriesStore.fresh(key = Unit))
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the general Throwable catch, which would otherwise
            // turn it into a Failure and stop cancellation from propagating.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Looks up a detail by conference id; it shares its result handling with the customize-area
     * overload below.
     */
    override suspend fun getDetailItem(
        conferenceId: TelvanorConferenceId,
        projectPerformanceParameter: ProjectPerformanceParameter?,
    ): Result<TelvanorDetailItem> {
        return try {
            Result.Success(
                getDetailByConferenceIdStore.fresh(
                    key = GetDetailByConferenceIdParams(
                        conferenceId = conferenceId,
                        projectPerformanceParameter = projectPerformanceParameter,
                    ),
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * The tooltip does not use a store, so each call goes to the network, and only the response
     * title is kept.
     */
    override suspend fun getTooltip(): Result<Tooltip> {
        return try {
            Result.Success(
                Tooltip(
                    value = telvanorService.getTooltip()
                        .title,
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Looks up a detail by customize area group id; a null parameter sends neither pageContext nor
     * mkep.
     */
    override suspend fun getDetailItem(
        customizeAreaGroupId: CustomizeAreaGroupId,
        projectPerformanceParameter: ProjectPerformanceParameter?,
    ): Result<TelvanorDetailItem> {
        return try {
            Result.Success(
                getDetailByCustomizeAreaGroupIdStore.fresh(
                    key = GetDetailByCustomizeAreaGroupIdParams(
                        customizeAreaGroupId = customizeAreaGroupId,
                        projectPerformanceParameter = projectPerformanceParameter,
                    ),
                ),
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * The endpoint always receives values: a missing pageContext or mkep is replaced with fixed
     * placeholder strings, and the mobile reminder flag is always true.
     */
    override suspend fun entryAll(parameter: ProjectPerformanceParameter): Result<Unit> {
        return try {
            telvanorService.postEntryAll(
                pageContext = parameter.pageContext ?: "m3comapp_unknown",
                mkep = parameter.mkep ?: "android_unknown",
                needMobileRemind = true,
            )
            // Success carries no data; a call that returns without throwing counts as a completed
            // entry.
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Registers for one conference; the caller gets no response data back.
     */
    override suspend fun entry(
        conferenceId: TelvanorConferenceId,
        parameter: ProjectPerformanceParameter,
    ): Result<Unit> {
        return try {
            // Uses the same placeholder fallbacks as entryAll for a missing pageContext or
            // mkep.
            telvanorService.postEntrySingle(
                conferenceId = conferenceId.value,
                pageContext = parameter.pageContext ?: "m3comapp_unknown",
                mkep = parameter.mkep ?: "android_unknown",
                needMobileRemind = true,
            )
            Result.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
