package com.m3.app.android.domain.cytevan

@Suppress("CognitiveComplexMethod")
internal suspend fun CyteVanStore.handleAction(action: CyteVanAction) {
    when (action) {
        is CyteVanAction.Error -> {
            // The dismiss signal goes out before the error so the current action is closed before
            // the error is reported.
            actionEventChannel.emit(Unit)
            resultEventChannel.emit(action.error)
        }
        CyteVanAction.DismissAction -> {
            actionEventChannel.emit(Unit)
        }
        // TopCategory
        is CyteVanAction.UpdateM3PointStatus -> {
            categories.value = categories.value.copy(m3pointStatus = action.m3PointStatus)
        }
        is CyteVanAction.UpdateStatusUpActionPointStatus -> {
            categories.value = categories.value.copy(statusUpActionPointStatus = action.statusUpActionPointStatus)
        }
        is CyteVanAction.UpdateOwnedActionPoint -> {
            categories.value = categories.value.copy(ownedActionPoint = action.ownedActionPoint)
        }
        is CyteVanAction.UpdateAccumulateActionPointItems -> {
            categories.value = categories.value.copy(accumulateActionItems = action.accumulateActionPointItems)
        }
        is CyteVanAction.UpdatePickupPrizes -> {
            // Pickup prizes feed both the top category and the recommended list, so the two must
            // be set together.
            categories.value = categories.value.copy(pickupPrizes = action.pickupPrizes)
            prizeListCategories.value = prizeListCategories.value.copy(recommendedPrizes = action.pickupPrizes)
            // Persisting after the in-memory update lets loadInitialPrizes restore the same list
            // on the next start.
            repository.savePickupPrizes(action.pickupPrizes)
        }
        // PrizeListCategory
        is CyteVanAction.UpdateRecentlyExchangedPrizes -> {
            prizeListCategories.value = prizeListCategories.value.copy(recentlyExchangedPrizes = action.recentlyExchangedPrizes)
        }
        is CyteVanAction.UpdateSpecialFeatures -> {
            prizeListCategories.value = prizeListCategories.value.copy(specialFeatures = action.specialFeatures)
        }
        is CyteVanAction.UpdatePrizeCategoryGroups -> {
            prizeListCategories.value = prizeListCategories.value.copy(prizeCategoryGroups = action.prizeCategoryGroups)
        }
    }
}
