/*
 * Keeps JSON-encoded values in a preferences DataStore, each under a string key taken from the
 * name of a Key constant. save encodes with the shared json instance and writes. get reads through
 * getOrNull, takes one snapshot and decodes it. delete removes the entry. Failed writes and
 * deletes are logged and not rethrown, so callers never see them.
 */
package com.m3.app.android.infra.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.infra.api.json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import logging.AppLog

class CacheStorage (context: Context) {

    /**
     * Every operation goes through this one store. It is public because the public inline save and
     * get use it at their call sites.
     */
    val dataStore = context.dataStore

    suspend fun delete(key: Key) {
        try {
            dataStore.edit {
                it.remove(stringPreferencesKey(key.name))
            }
        } catch (e: Exception) {
            // A failed delete is only logged, so the caller cannot tell it apart from one that
            // succeeded.
            AppLog.d(e)
        }
    }

    /**
     * Stores [value] as JSON under [key]. Like [delete], a failed write is logged and swallowed.
     */
    suspend inline fun <reified T> save(key: Key, value: T) {
        try {
            dataStore.edit {
                it[stringPreferencesKey(key.name)] = json.encodeToString(value)
            }
        } catch (e: Exception) {
            AppLog.d(e)
        }
    }

    /**
     * The value last saved under [key], decoded from JSON; null when nothing is stored. A stored
     * value that no longer decodes as [T] throws.
     */
    suspend inline fun <reified T> get(key: Key): T? =
        getOrNull(key).first()?.let { json.decodeFromString<T>(it) }

    /**
     * Emits the raw JSON on every change to the store, or null while the key is absent. get takes
     * only the first emission.
     */
    fun getOrNull(key: Key): Flow<String?> {
        return dataStore.data.map {
            // Lookups use the constant's name, so renaming a Key constant leaves values saved
            // under the old name unreachable.
            it[stringPreferencesKey(key.name)]
        }
    }

    /**
     * Each constant's name is its preference key string, shared by save, get and delete.
     */
    enum class Key {
        AvailableServices,
        CareerCategories,
        ClinicCategories,
        CommunityCategories,
        ElraVelCategories,
        ElvaRexCategories,
        SelectCategories,
        AlraBexRecommendedItems,
        BraviRoCategories,
        ChikenCategories,
        ConferenceCategories,
        CyteVanPickupPrizes,
        DiscoverContents,
        DorranexCategories,
        EnqueteCategories,
        FenvoZoCategories,
        IxnenixCategories,
        JalbeTecCategories,
        LifestyleCategories,
        LoungeCategories,
        M2PlusCategories,
        M3TvCategories,
        MelreLixCategories,
        MitaRoCategories,
        News,
        ObrivioCategories,
        OnePointDetailCategories,
        PermittedServices,
        PharmacistCommunityCategories,
        PharmacistTopJalbeTecWorkshops,
        PharmacistTopMelreLixContents,
        PharmacistTopMitaRoItem,
        PharmacistTopPharmacistCommunityTopics,
        PharmacistTopPickupItems,
        PharmacistTopPrivoZaBook,
        PharmacistTopValvaRoJobPositions,
        PrivoZaCategories,
        TelvanorCategories,
        User,
        ValreVexCategories,
        ValvaRoCategories,
    }
}
