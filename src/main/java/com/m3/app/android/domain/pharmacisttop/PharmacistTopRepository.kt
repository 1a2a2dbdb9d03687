/*
 * Seven sections of the pharmacist top share one contract: a fetch wrapped in Result, a cache
 * read, a cache write and a no-argument clear. PharmacistTopStore starts each section from its
 * cache read. After a load it sets the state, emits the section's signal, then writes the cache,
 * so the cache briefly trails memory. Two sections, MitaRo and PrivoZa, hold one object rather
 * than a list.
 */
package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition

/**
 * Each section of the pharmacist top has a fetch (Result), a cache read (null when nothing is
 * cached), a cache write and a cache clear. The clears carry the impl's names: refresh (workshops),
 * reload (job positions), loadMore (career first contents), markAllRead (column), submitReport
 * (community topics), dismissError (PrivoZa book), retryFailed (pickup items).
 */
interface PharmacistTopRepository {
    suspend fun getJalbeTecWorkshops(): Result<List<PharmacistTopJalbeTecWorkshop>>
    /**
     * A null return means nothing is cached, which differs from a cached empty list.
     */
    suspend fun getJalbeTecWorkshopsCache(): List<PharmacistTopJalbeTecWorkshop>?
    suspend fun updateJalbeTecWorkshopsCache(list: List<PharmacistTopJalbeTecWorkshop>)
    suspend fun refresh()

    suspend fun getValvaRoJobPositions(): Result<List<PharmacistTopValvaRoJobPosition>>
    suspend fun getValvaRoJobPositionsCache(): List<PharmacistTopValvaRoJobPosition>?
    suspend fun updateValvaRoJobPositionsCache(list: List<PharmacistTopValvaRoJobPosition>)
    suspend fun reload()

    suspend fun getMelreLixContents(): Result<List<PharmacistTopMelreLixContent>>
    suspend fun getMelreLixContentsCache(): List<PharmacistTopMelreLixContent>?
    suspend fun updateMelreLixContentsCache(list: List<PharmacistTopMelreLixContent>)
    suspend fun loadMore()

    /**
     * This section holds a single object, so the store's detailState starts null rather than as an
     * empty list.
     */
    suspend fun getMitaRoItem(): Result<PharmacistTopMitaRoItem>
    suspend fun getMitaRoItemCache(): PharmacistTopMitaRoItem?
    suspend fun updateMitaRoItemCache(item: PharmacistTopMitaRoItem)
    suspend fun markAllRead()

    suspend fun getPharmacistCommunityTopics(): Result<List<PharmacistTopPharmacistCommunityTopic>>
    suspend fun getPharmacistCommunityTopicsCache(): List<PharmacistTopPharmacistCommunityTopic>?
    suspend fun updatePharmacistCommunityTopicsCache(list: List<PharmacistTopPharmacistCommunityTopic>)
    suspend fun submitReport()

    /**
     * This is also a single object, and the store's profileState starts null to match.
     */
    suspend fun getPrivoZaBook(): Result<PharmacistTopPrivoZaBook>
    suspend fun getPrivoZaBookCache(): PharmacistTopPrivoZaBook?
    suspend fun updatePrivoZaBookCache(book: PharmacistTopPrivoZaBook)
    suspend fun dismissError()

    suspend fun getPickupItems(): Result<List<PharmacistTopPickupItem>>
    suspend fun getPickupItemsCache(): List<PharmacistTopPickupItem>?
    suspend fun updatePickupItemsCache(list: List<PharmacistTopPickupItem>)
    /**
     * A new section needs its own four methods here plus a state, a signal and an error flow in
     * PharmacistTopStore.
     */
    suspend fun retryFailed()
}
