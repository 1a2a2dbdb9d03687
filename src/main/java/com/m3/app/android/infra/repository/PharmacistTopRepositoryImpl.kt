/*
 * Turns the pharmacist top-page API responses into domain models and keeps a local JSON cache for
 * each section. Each section has a store, built with createCache, whose loader calls one
 * TopContentsApi endpoint and maps the response. The matching get method returns the store's value
 * wrapped in a Result. The *Cache methods read the section's JSON string from cacheStorage's
 * preferences dataStore and decode it, the update*Cache methods write through cacheStorage.save,
 * and the remaining no-argument methods each delete one section's cache entry.
 */
package com.m3.app.android.infra.repository

import app.api.TopContentsApi
import errors.ErrorCallbackHolder
import com.m3.app.android.domain.jalbetec.model.JalbeTecWorkshopId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityThreadId
import com.m3.app.android.domain.pharmacisttop.PharmacistTopRepository
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItemId
import com.m3.app.android.domain.privoza.model.PrivoZaArticleId
import com.m3.app.android.infra.api.ConvertException
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoArticle
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem as MitaRoItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic as PharmacistCommunityTopic
import domain.pharmacisttop.model.PharmacistTopArticle
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * cacheStorage is used by every cache read, write and delete method, while topService is only
 * called inside the store loaders.
 */
internal class PharmacistTopRepositoryImpl(
    private val cacheStorage: CacheStorage,
    private val topService: TopContentsApi
) : PharmacistTopRepository {
    /**
     * The loader ignores its Unit key, so the section has a single cached list. The provider
     * object is flattened to its name.
     */
    private val getJalbeTecWorkshopStore by createCache { _: Unit ->
        val response = topService.getNinteiyakuzaishiContents()
        response.workshops.map {
            // Arguments are positional, so they must follow the constructor's parameter order; if
            // two neighbouring parameters share a type, swapping them would still compile.
            PharmacistTopJalbeTecWorkshop(
                JalbeTecWorkshopId(it.id),
                it.name,
                it.startDate,
                it.area,
                it.unitCount,
                it.provider.name,
                it.url
            )
        }
    }

    /**
     * Same single-key pattern as the workshop store, mapping each job position and wrapping its id
     * in ValvaRoJobPositionId.
     */
    private val getValvaRoJobPositionsStore by createCache { _: Unit ->
        val response = topService.getPcareerContents()
        response.positions.map {
            PharmacistTopValvaRoJobPosition(
                ValvaRoJobPositionId(it.id),
                it.title,
                it.typeText,
                it.employmentText,
                it.additionalInformation,
                it.isNew,
                it.url
            )
        }
    }

    /**
     * Because of mapNotNull, the result can be shorter than response.contents: five contents with
     * one failing conversion give four items. Only ConvertException.PharmacistTop is caught, so
     * any other exception from toContent is not handled here.
     */
    private val getMelreLixContentsStore by createCache { _: Unit ->
        val response = topService.getPcareer1stContents()
        // Contents that fail to convert are reported and skipped
        response.contents.mapNotNull {
            try {
                it.toContent()
            } catch (throwable: ConvertException.PharmacistTop) {
                // errorCallback is nullable; when no callback is registered the safe call skips
                // it, and the error is still logged on the next line.
                ErrorCallbackHolder.errorCallback?.invoke(throwable)
                AppLog.error(throwable)
                null
            }
        }
    }

    /**
     * One lambda converts all three article lists, so latest, quiz and ranking articles are mapped
     * the same way.
     */
    private val getMitaRoItemStore by createCache { _: Unit ->
        val response = topService.getPcolumnContents()
        // The parameter type must be written because the lambda is stored in a val before use,
        // which leaves no expected type for Kotlin to infer it from.
        val toArticle = { it: app.top.json.TopPColumnArticleJson ->
            PharmacistTopMitaRoArticle(MitaRoArticleId(it.id), it.title, it.imageUrl, it.url)
        }
        MitaRoItem(
            latestArticles = response.latestArticles.map(toArticle),
            quizArticles = response.quizArticles.map(toArticle),
            rankingArticles = response.rankingArticles.map(toArticle)
        )
    }

    /**
     * Maps each community thread, wrapping its id in PharmacistCommunityThreadId and copying the
     * view count and isNew/isUp flags as received.
     */
    private val getPharmacistCommunityTopicsStore by createCache { _: Unit ->
        val response = topService.getPcommunityContents()
        response.threads.map { thread ->
            PharmacistCommunityTopic(
                PharmacistCommunityThreadId(thread.id),
                thread.title,
                thread.boardName,
                thread.viewCount,
                thread.createdOrLastCommentedAt,
                thread.isNew,
                thread.isUp,
                thread.url
            )
        }
    }

    /**
     * Unlike the other stores, this one yields one book object. Its title and thumbnail come from
     * response.book, and each of its articles is mapped to a PharmacistTopArticle.
     */
    private val getPrivoZaBookStore by createCache { _: Unit ->
        val response = topService.getPrivoZaContents()
        PharmacistTopPrivoZaBook(
            title = response.book.title,
            thumbnailUrl = response.book.thumbnailUrl,
            articles = response.book.articles.map {
                PharmacistTopArticle(
                    PrivoZaArticleId(it.id),
                    it.title,
                    it.url
                )
            }
        )
    }

    /**
     * Maps each pickup content, wrapping its id in PharmacistTopPickupItemId.
     */
    private val getPickupItemsStore by createCache { _: Unit ->
        val response = topService.getPickupContents()
        response.contents.map { content ->
            PharmacistTopPickupItem(
                PharmacistTopPickupItemId(content.id),
                content.title,
                content.serviceName,
                content.itemType,
                content.url
            )
        }
    }

    /**
     * The CancellationException clause has to come before the Throwable clause; otherwise
     * coroutine cancellation would be turned into a Result.Failure instead of propagating. Every
     * other error becomes a Failure via toAppException.
     */
    override suspend fun getJalbeTecWorkshops(): Result<List<PharmacistTopJalbeTecWorkshop>> {
        return try {
            Result.Success(getJalbeTecWorkshopStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Save failures are only logged, so the caller gets no signal that the write did not happen.
     */
    override suspend fun updateMitaRoItemCache(item: MitaRoItem) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopMitaRoItem, item)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    override suspend fun refresh() {
        // Clears only the workshops cache entry, so the next getJalbeTecWorkshopsCache
        // returns null until a new list is saved.
        cacheStorage.delete(CacheStorage.Key.PharmacistTopJalbeTecWorkshops)
    }

    /**
     * Deletes only the MelreLix contents entry, so getMelreLixContentsCache returns null until
     * updateMelreLixContentsCache writes again.
     */
    override suspend fun loadMore() {
        cacheStorage.delete(CacheStorage.Key.PharmacistTopMelreLixContents)
    }

    /**
     * Deletes only the ValvaRo job positions entry.
     */
    override suspend fun reload() {
        cacheStorage.delete(CacheStorage.Key.PharmacistTopValvaRoJobPositions)
    }

    /**
     * Same Result wrapping as getJalbeTecWorkshops, with cancellation rethrown.
     */
    override suspend fun getPrivoZaBook(): Result<PharmacistTopPrivoZaBook> {
        return try {
            Result.Success(getPrivoZaBookStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Reads the stored string under a key named after CacheStorage.Key.PharmacistTopPickupItems,
     * then decodes it as a nullable list.
     */
    override suspend fun getPickupItemsCache(): List<PharmacistTopPickupItem>? {
        return try {
            // first() takes one snapshot of the preferences rather than collecting updates. The
            // elvis return exits inside try, so a missing key gives null without logging anything.
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopPickupItems.name)] }.first() ?: return null
            // With the nullable serializer, a stored literal null decodes to null. Malformed JSON
            // throws and is handled by the catch below.
            Json.decodeFromString(ListSerializer(PharmacistTopPickupItem.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Same read-and-decode pattern for the ValvaRo job positions key.
     */
    override suspend fun getValvaRoJobPositionsCache(): List<PharmacistTopValvaRoJobPosition>? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopValvaRoJobPositions.name)] }.first() ?: return null
            Json.decodeFromString(ListSerializer(PharmacistTopValvaRoJobPosition.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Same pattern for the workshops key; refresh clears this entry.
     */
    override suspend fun getJalbeTecWorkshopsCache(): List<PharmacistTopJalbeTecWorkshop>? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopJalbeTecWorkshops.name)] }.first() ?: return null
            Json.decodeFromString(ListSerializer(PharmacistTopJalbeTecWorkshop.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    override suspend fun getPrivoZaBookCache(): PharmacistTopPrivoZaBook? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopPrivoZaBook.name)] }.first() ?: return null
            // Unlike the list caches, this decodes a single object, matching the single book saved
            // by updatePrivoZaBookCache.
            Json.decodeFromString(PharmacistTopPrivoZaBook.serializer().nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Save failures are logged and swallowed, as in the other update methods.
     */
    override suspend fun updatePickupItemsCache(list: List<PharmacistTopPickupItem>) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopPickupItems, list)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Wraps the single MitaRo item from its store in a Result, rethrowing cancellation.
     */
    override suspend fun getMitaRoItem(): Result<MitaRoItem> {
        return try {
            Result.Success(getMitaRoItemStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Missing key or decode failure both yield null; only the failure is logged.
     */
    override suspend fun getMitaRoItemCache(): MitaRoItem? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopMitaRoItem.name)] }.first() ?: return null
            // Decoded as one MitaRoItem, the same shape that
            // updateMitaRoItemCache writes under this key.
            Json.decodeFromString(MitaRoItem.serializer().nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Same list decode for MelreLix contents; loadMore clears this key.
     */
    override suspend fun getMelreLixContentsCache(): List<PharmacistTopMelreLixContent>? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopMelreLixContents.name)] }.first() ?: return null
            Json.decodeFromString(ListSerializer(PharmacistTopMelreLixContent.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Deletes only the community topics entry, so getPharmacistCommunityTopicsCache returns null
     * afterwards.
     */
    override suspend fun submitReport() {
        cacheStorage.delete(CacheStorage.Key.PharmacistTopPharmacistCommunityTopics)
    }

    /**
     * Result wrapper around the job positions store.
     */
    override suspend fun getValvaRoJobPositions(): Result<List<PharmacistTopValvaRoJobPosition>> {
        return try {
            Result.Success(getValvaRoJobPositionsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Reads and decodes the community topics list, returning null on a missing key or an error.
     */
    override suspend fun getPharmacistCommunityTopicsCache(): List<PharmacistCommunityTopic>? {
        return try {
            val json = cacheStorage.dataStore.data.map { it[stringPreferencesKey(CacheStorage.Key.PharmacistTopPharmacistCommunityTopics.name)] }.first() ?: return null
            Json.decodeFromString(ListSerializer(PharmacistCommunityTopic.serializer()).nullable, json)
        } catch (e: Exception) {
            AppLog.error(e)
            null
        }
    }

    /**
     * Deletes only the pickup items entry.
     */
    override suspend fun retryFailed() {
        cacheStorage.delete(CacheStorage.Key.PharmacistTopPickupItems)
    }

    override suspend fun dismissError() {
        // Clears only the PrivoZa book cache entry.
        cacheStorage.delete(CacheStorage.Key.PharmacistTopPrivoZaBook)
    }

    /**
     * Result wrapper around the pickup store.
     */
    override suspend fun getPickupItems(): Result<List<PharmacistTopPickupItem>> {
        return try {
            Result.Success(getPickupItemsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Writes the single book; failures are only logged.
     */
    override suspend fun updatePrivoZaBookCache(book: PharmacistTopPrivoZaBook) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopPrivoZaBook, book)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Deletes only the MitaRo item entry.
     */
    override suspend fun markAllRead() {
        cacheStorage.delete(CacheStorage.Key.PharmacistTopMitaRoItem)
    }

    /**
     * Result wrapper around the MelreLix store; items that failed conversion are already dropped
     * by the loader.
     */
    override suspend fun getMelreLixContents(): Result<List<PharmacistTopMelreLixContent>> {
        return try {
            Result.Success(getMelreLixContentsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Result wrapper around the community topics store.
     */
    override suspend fun getPharmacistCommunityTopics(): Result<List<PharmacistCommunityTopic>> {
        return try {
            Result.Success(getPharmacistCommunityTopicsStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

    /**
     * Writes the MelreLix list, logging failures.
     */
    override suspend fun updateMelreLixContentsCache(list: List<PharmacistTopMelreLixContent>) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopMelreLixContents, list)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Writes the community topics list, logging failures.
     */
    override suspend fun updatePharmacistCommunityTopicsCache(list: List<PharmacistCommunityTopic>) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopPharmacistCommunityTopics, list)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Writes the job positions list, logging failures.
     */
    override suspend fun updateValvaRoJobPositionsCache(list: List<PharmacistTopValvaRoJobPosition>) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopValvaRoJobPositions, list)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }

    /**
     * Writes the workshop list; a later refresh deletes this entry again.
     */
    override suspend fun updateJalbeTecWorkshopsCache(list: List<PharmacistTopJalbeTecWorkshop>) {
        try {
            cacheStorage.save(CacheStorage.Key.PharmacistTopJalbeTecWorkshops, list)
        } catch (e: Exception) {
            AppLog.error(e)
        }
    }
}
