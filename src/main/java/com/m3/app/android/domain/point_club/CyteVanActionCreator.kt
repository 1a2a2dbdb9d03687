/*
 * Loads point club data from a repository and publishes each outcome as a CyteVanAction through
 * the inherited dispatcher. Every public method starts its own coroutine and returns at once, so
 * callers see results only as dispatched actions, never as return values. Each repository call
 * maps Result.Success to a matching Loaded action and Result.Failure to Error. updateAllCategories
 * runs eight such calls at the same time and then sends AllCategoriesUpdated, while the three load
 * methods each repeat one of those calls alone. URL handling resolves a link through the app
 * repository before handing it to the deep link action creator.
 */
package com.m3.app.android.domain.point_club

import com.m3.app.android.domain.cytevan.CyteVanRepository

import android.net.Uri
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.point_club.CyteVanAction.AccumulateActionItemsLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.AllCategoriesUpdated
import com.m3.app.android.domain.point_club.CyteVanAction.Error
import com.m3.app.android.domain.point_club.CyteVanAction.M3PointStatusLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.OwnedActionPointLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.PickupPrizesLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.PrizeCategoryGroupsLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.RecentlyExchangedPrizesLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.SpecialFeaturesLoaded
import com.m3.app.android.domain.point_club.CyteVanAction.StatusUpActionPointStatusLoaded
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * Turns repository results into CyteVanAction values on the dispatcher and sends url handling on
 * to the deep link action creator.
 */
class CyteVanActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val cyteVanRepository: CyteVanRepository,
    private val deepLinkActionCreator: DeepLinkActionCreator,
) : DispatchingActionCreator<CyteVanAction>(dispatcher) {
    /**
     * Shared by every method. Jobs launched here belong to no caller's scope, so a job keeps
     * running after the code that started it is gone and ends only when its repository calls
     * return.
     */
    private val coroutineScope = GlobalScope

    // Loads every category in parallel and reports completion once all of them have finished.
    fun updateAllCategories() {
        coroutineScope.launch {
            // Each async dispatches its own action before it completes. So by the time awaitAll
            // returns, every Loaded or Error action from this batch has already gone out. Their
            // relative order follows completion order, not list order.
            listOf(
                async {
                    // A Result that is neither Success nor Failure passes through also untouched
                    // and dispatches nothing.
                    cyteVanRepository.statusUpActionPointStatus().also {
                        if (it is Result.Success) {
                            dispatch(
                                StatusUpActionPointStatusLoaded(
                                    statusUpActionPointStatus = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            // A failure here does not stop the other seven calls, and
                            // AllCategoriesUpdated still follows, so listeners may receive several
                            // Error actions in one update.
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.m3PointStatus().also {
                        if (it is Result.Success) {
                            dispatch(
                                M3PointStatusLoaded(
                                    m3PointStatus = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.ownedActionPoint().also {
                        if (it is Result.Success) {
                            dispatch(
                                OwnedActionPointLoaded(
                                    ownedActionPoint = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.accumulateActionItems().also {
                        if (it is Result.Success) {
                            dispatch(
                                AccumulateActionItemsLoaded(
                                    accumulateActionItems = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.pickupPrizes().also {
                        if (it is Result.Success) {
                            dispatch(
                                PickupPrizesLoaded(
                                    pickupPrizes = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.recentlyExchangedPrizes().also {
                        if (it is Result.Success) {
                            dispatch(
                                RecentlyExchangedPrizesLoaded(
                                    recentlyExchangedPrizes = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.specialFeatures().also {
                        if (it is Result.Success) {
                            dispatch(
                                SpecialFeaturesLoaded(
                                    specialFeatures = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
                async {
                    cyteVanRepository.prizeCategoryGroups().also {
                        if (it is Result.Success) {
                            dispatch(
                                PrizeCategoryGroupsLoaded(
                                    prizeCategoryGroups = it.value,
                                ),
                            )
                        }
                        if (it is Result.Failure) {
                            dispatch(Error(it.exception))
                        }
                    }
                },
            ).awaitAll()

            // Reached only after awaitAll. If a repository call throws instead of returning
            // Failure, the exception from the failed async cancels this coroutine and this action
            // is never dispatched.
            dispatch(action = AllCategoriesUpdated)
        }
    }

    /**
     * Turns an accumulate action link into a deep link dispatch, preferring the resolved form of
     * the link when the app repository can supply one.
     */
    fun dispatchAccumulateActionUrl(url: Uri) {
        coroutineScope.launch {
            // resolveUrl takes a string, so the Uri is converted here, while the original Uri
            // object is kept for the fallback.
            val urlStr = url.toString()
            // Falls back to the original url when it cannot be resolved
            val resolvedUrl = appRepository
                .resolveUrl(urlStr, "m3comapp_36_0")
                .getOrNull() ?: url
            // Whether resolution succeeded or not, each call ends in exactly one deep link
            // dispatch, made from this background coroutine after resolveUrl has returned.
            deepLinkActionCreator.dispatch(resolvedUrl, false, false)
        }
    }

    /**
     * Refreshes only the accumulated action items. It sends the same AccumulateActionItemsLoaded
     * or Error as the matching branch of updateAllCategories, but never AllCategoriesUpdated.
     */
    fun loadAccumulateActionItems() {
        coroutineScope.launch {
            cyteVanRepository.accumulateActionItems().also {
                if (it is Result.Success) {
                    // Passes the value positionally to the same constructor that
                    // updateAllCategories calls with a named argument.
                    dispatch(AccumulateActionItemsLoaded(it.value))
                }

                if (it is Result.Failure) {
                    dispatch(Error(it.exception))
                }
            }
        }
    }

    /**
     * Refreshes only the point status, with the same Success and Failure mapping as in the full
     * update. Calling it alongside updateAllCategories can dispatch M3PointStatusLoaded twice, in
     * whichever order the calls finish.
     */
    fun loadM3PointStatus() {
        coroutineScope.launch {
            cyteVanRepository.m3PointStatus().also {
                if (it is Result.Success) {
                    dispatch(M3PointStatusLoaded(it.value))
                }

                if (it is Result.Failure) {
                    dispatch(Error(it.exception))
                }
            }
        }
    }

    /**
     * Refreshes only the owned action point, dispatching OwnedActionPointLoaded on success and
     * Error on failure, with no completion action afterwards.
     */
    fun loadOwnedActionPoint() {
        coroutineScope.launch {
            cyteVanRepository.ownedActionPoint().also {
                if (it is Result.Success) {
                    dispatch(OwnedActionPointLoaded(it.value))
                }

                // The error carries only the exception, so a listener cannot tell from the action
                // alone which load produced it.
                if (it is Result.Failure) {
                    dispatch(Error(it.exception))
                }
            }
        }
    }
}
