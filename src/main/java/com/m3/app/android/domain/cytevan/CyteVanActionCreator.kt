/*
 * Loads point, status and prize data from the repository on background coroutines and turns each
 * returned Result into a CyteVanAction handed to execute from the DispatchingUseCase base. A
 * Success becomes the matching Update action carrying its value, and a Failure becomes an Error
 * action carrying its cause. The load methods share no state and can be called in any order.
 * updateAllCategories runs eight fetches at once and sends DismissAction only after all of them
 * finish.
 */
package com.m3.app.android.domain.cytevan

import android.net.Uri
import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Built with the dispatcher that the base class receives; the three repositories are only read
 * from, and resolved links go to the deep link action creator.
 */
class CyteVanActionCreator internal constructor(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val cyteVanRepository: CyteVanRepository,
    private val deepLinkActionCreator: DeepLinkActionCreator,
) : DispatchingUseCase<CyteVanAction>(dispatcher) {

    /**
     * GlobalScope ties launched jobs to no lifecycle, so nothing here cancels them and each runs
     * until its repository call returns.
     */
    private val coroutineScope = GlobalScope

    // =================== Accumulate Action Points ===================
    // 達成状況一覧

    fun loadAccumulateActionItems() {
        coroutineScope.launch {
            val result = cyteVanRepository.fetchAccumulateActionPointItems()
            // Success and Failure are checked separately, so a result that is neither would
            // dispatch no action at all.
            if (result is Result.Success) {
                execute(CyteVanAction.UpdateAccumulateActionPointItems(result.value))
            }
            if (result is Result.Failure) {
                execute(CyteVanAction.Error(result.cause))
            }
        }
    }

    // タグ付きのURLを取得してディープリンクとして処理する (取得できなければ元のURLを使う)
    fun dispatchAccumulateActionUrl(url: Uri) {
        coroutineScope.launch {
            // The fixed name string goes with the URL text; if the lookup fails or yields null,
            // getOrNull falls back to the original url, so a link is always dispatched.
            val targetUri = appRepository.fetchByNameAndUrl(
                url.toString(),
                "m3comapp_36_0"
            ).getOrNull() ?: url
            // Both false flags are passed through unchanged.
            deepLinkActionCreator.dispatchUri(targetUri, false, false)
        }
    }

    /**
     * Follows the same Success-to-Update, Failure-to-Error pattern as loadAccumulateActionItems,
     * for the M3 point status.
     */
    fun loadM3PointStatus() {
        coroutineScope.launch {
            val result = cyteVanRepository.fetchM3PointStatus()
            if (result is Result.Success) {
                execute(CyteVanAction.UpdateM3PointStatus(result.value))
            }
            if (result is Result.Failure) {
                execute(CyteVanAction.Error(result.cause))
            }
        }
    }

    /**
     * Same pattern as above, for the owned action points.
     */
    fun loadOwnedActionPoint() {
        coroutineScope.launch {
            val result = cyteVanRepository.fetchOwnedActionPoint()
            if (result is Result.Success) {
                execute(CyteVanAction.UpdateOwnedActionPoint(result.value))
            }
            if (result is Result.Failure) {
                execute(CyteVanAction.Error(result.cause))
            }
        }
    }

    // 全カテゴリを並行して取得し、すべて終わってから DismissAction を発行する
    fun updateAllCategories() {
        coroutineScope.launch {
            // Each async starts at once as a child of this launch, so the eight fetches overlap,
            // and each block dispatches its own update as soon as its fetch returns. Updates
            // therefore arrive in completion order, not list order. The list of results is used
            // only for waiting.
            listOf(
                async {
                    // Also dispatches UpdateStatusUpActionPointStatus, which no single-load method
                    // in this class sends.
                    cyteVanRepository.fetchStatusUpActionPointStatus().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateStatusUpActionPointStatus(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchM3PointStatus().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateM3PointStatus(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchOwnedActionPoint().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateOwnedActionPoint(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchAccumulateActionPointItems().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateAccumulateActionPointItems(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchPickupPrizes().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdatePickupPrizes(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchRecentlyExchangedPrizes().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateRecentlyExchangedPrizes(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchSpecialFeatures().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdateSpecialFeatures(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
                async {
                    cyteVanRepository.fetchPrizeCategoryGroups().also {
                        if (it is Result.Success) {
                            execute(CyteVanAction.UpdatePrizeCategoryGroups(it.value))
                        }
                        if (it is Result.Failure) {
                            execute(CyteVanAction.Error(it.cause))
                        }
                    }
                },
            ).awaitAll()
            // Sent once, after all eight blocks have finished, even if some of them returned
            // Failure and dispatched Error. If a fetch throws instead of returning a Result,
            // awaitAll rethrows it and this line is not reached.
            execute(CyteVanAction.DismissAction)
        }
    }
}
