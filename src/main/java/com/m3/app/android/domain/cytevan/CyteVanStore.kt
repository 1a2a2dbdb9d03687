package com.m3.app.android.domain.cytevan

import app.cytevan.CyteVanCategoryHolder
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanTopCategory
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Holds the point club's top category and prize list category, updated from the actions
 * CyteVanActionCreator dispatches; everything runs on GlobalScope.
 */
class CyteVanStore internal constructor(
    dispatcher: Dispatcher,
    private val repository: CyteVanRepository,
) {
    private val topCategory = MutableStateFlow(CyteVanTopCategory.DEFAULT)
    private val prizeListCategory = MutableStateFlow(CyteVanPrizeListCategory.EMPTY)

    /** Both categories, the top category first, kept hot in the global scope. */
    val categories: StateFlow<List<CyteVanCategoryHolder>> =
        combine(topCategory, prizeListCategory, ::combineCategories)
            .stateIn(GlobalScope, SharingStarted.Eagerly, combineCategories(topCategory.value, prizeListCategory.value))

    /**
     * Default shared flows with no replay or buffer, so emit suspends until subscribers take the
     * value and nothing is kept for late collectors.
     */
    private val actionEventChannel = MutableSharedFlow<Unit>()
    val actionEvents: SharedFlow<Unit> = actionEventChannel.asSharedFlow()
    private val resultEventChannel = MutableSharedFlow<AppException>()
    val resultEvents: SharedFlow<AppException> = resultEventChannel.asSharedFlow()

    init {
        // Restores the saved pickup prizes into both categories; a null result leaves both as
        // they are.
        GlobalScope.launch {
            repository.getPickupPrizesCache()?.let { prizes ->
                topCategory.value = topCategory.value.copy(pickupPrizes = prizes)
                prizeListCategory.value = prizeListCategory.value.copy(recommendedPrizes = prizes)
            }
        }
        // Each CyteVanAction is handled in arrival order; a slow handler delays the ones after it.
        dispatcher
            .observe(CyteVanAction::class)
            .onEach { handleAction(it) }
            .launchIn(GlobalScope)
        // States are reset before the stored data is cleared, so observers stop showing the
        // previous user's data first.
        dispatcher
            .observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                topCategory.value = CyteVanTopCategory.DEFAULT
                prizeListCategory.value = CyteVanPrizeListCategory.EMPTY
                repository.clear()
            }
            .launchIn(GlobalScope)
    }

    private suspend fun handleAction(action: CyteVanAction) {
        when (action) {
            is CyteVanAction.Error -> {
                // The dismiss signal goes out before the error so the current action is closed
                // before the error is reported.
                actionEventChannel.emit(Unit)
                resultEventChannel.emit(action.error)
            }
            CyteVanAction.DismissAction -> actionEventChannel.emit(Unit)
            // TopCategory
            is CyteVanAction.UpdateM3PointStatus ->
                topCategory.value = topCategory.value.copy(m3pointStatus = action.m3PointStatus)
            is CyteVanAction.UpdateStatusUpActionPointStatus ->
                topCategory.value = topCategory.value.copy(statusUpActionPointStatus = action.statusUpActionPointStatus)
            is CyteVanAction.UpdateOwnedActionPoint ->
                topCategory.value = topCategory.value.copy(ownedActionPoint = action.ownedActionPoint)
            is CyteVanAction.UpdateAccumulateActionPointItems ->
                topCategory.value = topCategory.value.copy(accumulateActionItems = action.accumulateActionPointItems)
            is CyteVanAction.UpdatePickupPrizes -> {
                // Pickup prizes feed both the top category and the recommended list, so the two
                // are set together, then saved for the next start.
                topCategory.value = topCategory.value.copy(pickupPrizes = action.pickupPrizes)
                prizeListCategory.value = prizeListCategory.value.copy(recommendedPrizes = action.pickupPrizes)
                repository.savePickupPrizes(action.pickupPrizes)
            }
            // PrizeListCategory
            is CyteVanAction.UpdateRecentlyExchangedPrizes ->
                prizeListCategory.value = prizeListCategory.value.copy(recentlyExchangedPrizes = action.recentlyExchangedPrizes)
            is CyteVanAction.UpdateSpecialFeatures ->
                prizeListCategory.value = prizeListCategory.value.copy(specialFeatures = action.specialFeatures)
            is CyteVanAction.UpdatePrizeCategoryGroups ->
                prizeListCategory.value = prizeListCategory.value.copy(prizeCategoryGroups = action.prizeCategoryGroups)
        }
    }
}
