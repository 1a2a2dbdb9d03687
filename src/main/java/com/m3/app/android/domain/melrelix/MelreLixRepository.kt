/*
 * Defines MelreLix category access: fetchAllCategories yields a Result, while loadCategories,
 * saveCategories and clearCategories manage a cached list, and the store treats a null load as
 * nothing to restore.
 */
package com.m3.app.android.domain.melrelix

import com.m3.app.android.domain.melrelix.model.MelreLixCategory

import com.m3.app.android.domain.common.Result

interface MelreLixRepository {
    suspend fun fetchAllCategories(): Result<List<MelreLixCategory>>

    suspend fun loadCategories(): List<MelreLixCategory>?

    suspend fun saveCategories(categories: List<MelreLixCategory>)

    suspend fun clearCategories()
}
