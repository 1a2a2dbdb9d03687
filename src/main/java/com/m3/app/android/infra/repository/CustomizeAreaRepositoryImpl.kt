/*
 * Fetches three kinds of banner lists from one multi-site view endpoint and sends click and view
 * tracking requests. Each fetch joins the requested display sites' values with dots into a single
 * `getCppViewMulti` call and passes the returned JSON object to `parseBanners`. `parseBanners`
 * decodes one array per site and drops entries that fail to decode; the fetch then maps each entry
 * to its own domain model. Tracking runs fire-and-forget on a private scope. Errors become
 * `Result.Failure`, but cancellation is rethrown.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.CppViewApi
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.customizearea.ValueHolder
import app.core.toAppException
import app.infra.customizearea.CustomizeAreaJson
import http.executeSuspending
import java.util.concurrent.CancellationException
import com.m3.app.android.infra.api.json
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import logging.AppLog
import okhttp3.OkHttpClient
import okhttp3.Request

internal class CustomizeAreaRepositoryImpl(
    private val customizeAreaService: CppViewApi,
    private val okHttpClient: OkHttpClient,
    ioDispatcher: CoroutineDispatcher
) : CustomizeAreaRepository {

    /**
     * The supervisor job keeps one failed log coroutine from cancelling the scope or the other
     * coroutines launched in it.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Closing the response releases its connection. Success means only that `executeSuspending`
     * returned without throwing.
     */
    private suspend fun sendLog(uri: Uri): Result<Unit> = try {
        // The response is not read; this call only sends the request.
        okHttpClient.executeSuspending(
            Request.Builder()
                .url(uri.toString())
                .get()
                .build()
        ).close()

        Result.Success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Decodes the customize area list of each display site found in [jsonObject].
     */
    fun <T : ValueHolder> parseBanners(jsonObject: JsonObject, displaySiteList: Set<T>): Map<T, List<CustomizeAreaJson>> {
        // A site whose key is missing from the JSON is left out of the map rather than mapped to
        // an empty list.
        var customizeAreas = emptyMap<T, List<CustomizeAreaJson>>()
        for (criteria in displaySiteList) {
            // The JSON key is the site's `value`, the same string that was sent in the dot-joined
            // request.
            val element = jsonObject.get(criteria.value) ?: continue

            // If the element is not an array, `jsonArray` throws. That exception is not caught
            // here, so the calling fetch returns `Failure` for every site.
            val arrayElement = element.jsonArray

            // Entries that fail to decode are dropped. For example, an array of three entries with
            // one malformed entry yields a list of two.
            val serializedList = arrayElement.mapNotNull { customizeArea ->
                try {
                    json.decodeFromJsonElement(CustomizeAreaJson.serializer(), customizeArea)
                } catch (e: SerializationException) {
                    // The callback is optional. When it is null, the error is only logged.
                    ErrorCallbackHolder.errorCallback?.invoke(e)
                    AppLog.e(e)
                    null
                }
            }

            customizeAreas = customizeAreas + (criteria to serializedList)
        }
        return customizeAreas
    }

    override suspend fun fetchCustomizeAreas(
        valueHolders: List<CustomizeAreaDisplaySite>,
        token: String
    ): Result<Map<CustomizeAreaDisplaySite, List<CustomizeArea>>> = try {
        // Sites with values "a" and "b" give "a.b" as the query string.
        val valueHolderList = valueHolders.joinToString(".", transform = ValueHolder::value)

        val response = customizeAreaService.getCppViewMulti(valueHolderList, token)

        val customizeAreas = response.let {
            // `toSet` removes duplicate sites and keeps first-occurrence order, so each site is
            // looked up once.
            val orderedValueHolders = valueHolders.toSet()
            parseBanners(response, orderedValueHolders)
        }.mapValues { entry -> entry.value.map { customizeAreaJson -> customizeAreaJson.toCategoryModel() } }

        Result.Success(customizeAreas)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Works like `fetchCustomizeAreas` but maps each entry with `toBannerModel`.
     */
    override suspend fun fetchMtBanners(valueHolders: List<MtBannerDisplaySite>, token: String): Result<Map<MtBannerDisplaySite, List<MtBanner>>> = try {
        val valueHolderList = valueHolders.joinToString(".", transform = ValueHolder::value)
        val response = customizeAreaService.getCppViewMulti(valueHolderList, token)

        val banners = response.let {
            val orderedValueHolders = valueHolders.toSet()
            parseBanners(response, orderedValueHolders)
        }.mapValues { entry -> entry.value.map { customizeAreaJson -> customizeAreaJson.toBannerModel() } }

        Result.Success(banners)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Fetch banners for the in-house ads.
     */
    override suspend fun fetchInHouseBanners(valueHolders: List<InHouseBannerDisplaySite>, token: String): Result<Map<InHouseBannerDisplaySite, List<InHouseBanner>>> = try {
        val valueHolderList = valueHolders.joinToString(".", transform = ValueHolder::value)
        val response = customizeAreaService.getCppViewMulti(valueHolderList, token)

        val banners = response.let {
            val orderedValueHolders = valueHolders.toSet()
            parseBanners(response, orderedValueHolders)
        }.mapValues { entry -> entry.value.map { customizeAreaJson -> customizeAreaJson.toGroupModel() } }

        Result.Success(banners)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Returns at once without waiting for the request. The outcome is only logged, with failures
     * at debug level.
     */
    override fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable) {
        coroutineScope.launch {
            val result: Result<Unit> = sendLog(customizeAreaLoggable.clickLogUrl)
            if (result is Result.Success) {
                AppLog.i("Sent click log: ${customizeAreaLoggable.clickLogUrl}")
            }
            if (result is Result.Failure) {
                AppLog.d("Failed to send click log: ${customizeAreaLoggable.clickLogUrl}")
            }
        }
    }

    /**
     * Same flow as `recordClick`, but sends the view URL instead.
     */
    override fun recordView(customizeAreaLoggable: CustomizeAreaLoggable) {
        coroutineScope.launch {
            val result: Result<Unit> = sendLog(customizeAreaLoggable.viewLogUrl)
            if (result is Result.Success) {
                AppLog.i("Sent view log: ${customizeAreaLoggable.viewLogUrl}")
            }
            if (result is Result.Failure) {
                AppLog.d("Failed to send view log: ${customizeAreaLoggable.viewLogUrl}")
            }
        }
    }
}
