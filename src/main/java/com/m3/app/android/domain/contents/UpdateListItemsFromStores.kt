package com.m3.app.android.domain.contents

import kotlinx.coroutines.CoroutineScope

/**
 * Reads the store's current filter services and order at call time, so later store changes are
 * not picked up.
 */
internal suspend fun CoroutineScope.updateListItemsFromStores(hub: ContentsStoreHub) {
    hub.campaignActionCreator.updateListItems(
        filterServices = hub.campaignStore.filterServices.value,
        order = hub.campaignStore.order.value,
    )
}
