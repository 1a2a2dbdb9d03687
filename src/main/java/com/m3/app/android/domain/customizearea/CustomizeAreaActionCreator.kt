/*
 * Fetches customize areas, in-house banners and MT banners from the repository in GlobalScope
 * coroutines. On success it dispatches one update action per category; on failure it logs the
 * cause. Tap handlers dispatch a ReplaceCustomizeArea action keyed by the tapped item's group id.
 * Every public method returns at once, and its actions are dispatched later from the launched
 * coroutine.
 */
package com.m3.app.android.domain.customizearea

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

class CustomizeAreaActionCreator(
    dispatcher: Dispatcher,
    private val customizeAreaRepository: CustomizeAreaRepository,
) : DispatchingUseCase<CustomizeAreaAction>(dispatcher) {
    /**
     * GlobalScope ties these coroutines to no lifecycle, and no job is kept here, so a launched
     * fetch cannot be cancelled from this class.
     */
    private val scope = GlobalScope

    fun loadCustomizeAreas(
        from: String,
        displaySites: List<CustomizeAreaDisplaySite>,
    ) {
        scope.launch {
            // On success each (categoryId, areas) pair becomes its own UpdateCustomizeAreas
            // action, so two categories give two actions and an empty result dispatches none.
            // Failure only logs.
            when (
                val customizeAreas = customizeAreaRepository
                    .fetchCustomizeAreas(
                        displaySites = displaySites,
                        from = from,
                    )
            ) {
                is Result.Success -> customizeAreas.value.forEach { (categoryId, customizeAreas) ->
                    execute(CustomizeAreaAction.UpdateCustomizeAreas(categoryId, customizeAreas))
                }

                is Result.Failure -> AppLog.error(customizeAreas.cause)
            }
        }
    }

    fun loadInHouseBanners(
        from: String,
        displaySites: List<InHouseBannerDisplaySite>,
    ) {
        scope.launch {
            // Same success and failure handling as loadCustomizeAreas, with one
            // UpdateInHouseBanners per category.
            when (
                val inHouseBanners = customizeAreaRepository
                    .fetchInHouseBanners(
                        displaySites = displaySites,
                        from = from,
                    )
            ) {
                is Result.Success -> inHouseBanners
                    .value.forEach { (categoryId, inHouseBanner) ->
                        execute(CustomizeAreaAction.UpdateInHouseBanners(categoryId, inHouseBanner))
                    }

                is Result.Failure -> AppLog.error(inHouseBanners.cause)
            }
        }
    }

    fun loadMtBanners(
        from: String,
        displaySites: List<MtBannerDisplaySite>,
    ) {
        scope.launch {
            // Same handling as loadCustomizeAreas, with one UpdateMtBanners per category.
            when (
                val mtBanners = customizeAreaRepository
                    .fetchMtBanners(
                        displaySites = displaySites,
                        from = from,
                    )
            ) {
                is Result.Success -> mtBanners.value.forEach { (categoryId, mtBanners) ->
                    execute(CustomizeAreaAction.UpdateMtBanners(categoryId, mtBanners))
                }

                is Result.Failure -> AppLog.error(mtBanners.cause)
            }
        }
    }

    fun replaceCustomizeAreasIfNeeded(customizeArea: CustomizeArea) {
        // When needsToReplaceAfterTap is false, no coroutine is launched and nothing is
        // dispatched.
        if (customizeArea.needsToReplaceAfterTap) {
            scope.launch {
                execute(CustomizeAreaAction.ReplaceCustomizeArea(customizeArea.groupId))
            }
        }
    }

    /** A tapped MT banner's group is replaced, keyed by group id as for a tapped customize area. */
    fun onMtBannerClick(mtBanner: MtBanner) {
        // Unlike replaceCustomizeAreasIfNeeded, this dispatches on every tap with no flag check.
        scope.launch {
            execute(CustomizeAreaAction.ReplaceCustomizeArea(mtBanner.groupId))
        }
    }
}
