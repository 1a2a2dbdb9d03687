package com.m3.app.android.infra.repository

import javax.inject.Inject

class LoungeRepositoryImpl
@Inject
constructor(
) : LoungeRepository {

    // categoryId is ignored; every call clears the whole cache.
    override suspend fun updateCategoriesCache(categoryId: String?) {
        // Passing null to saveLounges is the clearing step.
        saveLounges(null)
    }

}
