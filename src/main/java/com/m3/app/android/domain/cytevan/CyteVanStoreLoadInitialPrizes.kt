package com.m3.app.android.domain.cytevan

// Restores the saved pickup prizes into both category states.
internal suspend fun CyteVanStore.loadInitialPrizes() {
    // A null result leaves both states untouched, so an empty saved list still overwrites but a
    // missing one does not.
    repository.fetchPickupPrizes()?.let { prizes ->
        categories.value = categories.value.copy(pickupPrizes = prizes)
        prizeListCategories.value = prizeListCategories.value.copy(recommendedPrizes = prizes)
    }
}
