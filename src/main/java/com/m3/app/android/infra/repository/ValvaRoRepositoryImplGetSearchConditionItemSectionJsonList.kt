package com.m3.app.android.infra.repository

import org.mobilenativefoundation.store.store5.impl.extensions.b

/**
 * The store is keyed by Unit, so all callers share one entry for the section list.
 */
private suspend fun ValvaRoRepositoryImpl.loadSearchConditionItemSectionJsonList() =
    searchItemSectionsStore.b(Unit)
