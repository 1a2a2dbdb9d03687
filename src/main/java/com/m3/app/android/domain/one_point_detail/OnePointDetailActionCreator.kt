/*
 * Turns requests from the one-point detail screen into flux actions. Each public method launches a
 * coroutine in GlobalScope, calls a repository, and then either dispatches a success action or
 * handles the failure. A failure either becomes an Error action tagged with where it happened or
 * is only logged. Calls return at once and results reach the dispatcher asynchronously, so actions
 * from separate calls can arrive in any order. No state is kept between calls beyond the injected
 * repositories.
 */
package com.m3.app.android.domain.one_point_detail

import com.m3.app.android.domain.onepointdetail.OnePointDetailRepository

import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaRepository
import com.m3.app.android.domain.customizearea.UnreadZeroBannerDisplaySite
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerAction
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerRepository
import com.m3.app.android.domain.util.Dispatcher
import flux.Action
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.ErrorLogger

class OnePointDetailActionCreator(
    dispatcher: Dispatcher,
    private val repository: OnePointDetailRepository,
    private val customizeAreaRepository: CustomizeAreaRepository,
    private val unreadZeroBannerRepository: UnreadZeroBannerRepository,
) : DispatchingActionCreator<Action>(dispatcher) {
    /**
     * Coroutines launched here are tied to no lifecycle, so each one runs to completion and
     * dispatches even after the caller has gone away.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    /**
     * The success action carries eDetailId back so that a store can match the loaded item to the
     * request. A failure is tagged ErrorLocation.Detail so it can be told apart from list
     * failures.
     */
    fun loadDetailItem(eDetailId: Int, projectPerformanceParameter: ProjectPerformanceParameter) {
        coroutineScope.launch {
            when (val result = repository.getDetailItem(eDetailId, projectPerformanceParameter)) {
                is Result.Success -> {
                    dispatch(OnePointDetailAction.DetailItemLoaded(eDetailId, result.value))
                }

                is Result.Failure -> {
                    dispatch(
                        OnePointDetailAction.Error(
                            result.value,
                            OnePointDetailAction.ErrorLocation.Detail,
                        )
                    )
                }
            }
        }
    }

    /**
     * Makes no repository call and only dispatches AlreadyReadUpdated, but it still goes through a
     * coroutine, so it reaches the dispatcher asynchronously like the loaded results.
     */
    fun updateAlreadyRead(eDetailId: Int) {
        coroutineScope.launch {
            dispatch(OnePointDetailAction.AlreadyReadUpdated(eDetailId))
        }
    }

    /**
     * Failures here and in loadAdditionalListItems both use ErrorLocation.List, so the Error
     * action alone does not show which of the two failed.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> {
                    dispatch(OnePointDetailAction.AllCategoriesUpdated(result.value))
                }

                is Result.Failure -> {
                    dispatch(
                        OnePointDetailAction.Error(
                            result.value,
                            OnePointDetailAction.ErrorLocation.List,
                        )
                    )
                }
            }
        }
    }

    /**
     * The success action keeps categoryId so that a store can attach the extra items to the
     * category that was requested.
     */
    fun loadAdditionalListItems(categoryId: OnePointDetailCategoryId, eDetailId: Int) {
        coroutineScope.launch {
            when (val result =
                repository.getAdditionalListItems(categoryId = categoryId, detailId = eDetailId)
            ) {
                is Result.Success -> {
                    dispatch(
                        OnePointDetailAction.AdditionalItemsLoaded(categoryId, result.value)
                    )
                }

                is Result.Failure -> {
                    dispatch(
                        OnePointDetailAction.Error(
                            result.value,
                            OnePointDetailAction.ErrorLocation.List,
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike the detail and list loads, a failure here is only logged. No Error action reaches the
     * stores, and whatever read status they already hold stays unchanged.
     */
    fun loadReadStatus() {
        coroutineScope.launch {
            when (val result = repository.getReadStatus()) {
                is Result.Success -> {
                    dispatch(OnePointDetailAction.ReadStatusLoaded(result.value))
                }

                is Result.Failure -> {
                    ErrorLogger.instance.log(result.value)
                }
            }
        }
    }

    /**
     * Starts two independent launches, one for the customize-area banner and one for the
     * unread-zero banner item. Either may finish first, and a failure in one does not stop the
     * other. Both failures are only logged.
     */
    fun loadUnreadZeroBanner() {
        // Passed unchanged to getBanner together with the OnePointDetail display site.
        val from = "m3comapp_12_1"
        coroutineScope.launch {
            val result = customizeAreaRepository.getBanner(
                UnreadZeroBannerDisplaySite.OnePointDetail,
                from,
            )
            when (result) {
                is Result.Success -> {
                    dispatch(
                        OnePointDetailAction.UnreadZeroBannerLoaded(result.value)
                    )
                }

                is Result.Failure -> {
                    ErrorLogger.instance.log(result.value)
                }
            }
        }
        // Dispatches an UnreadZeroBannerAction rather than a OnePointDetailAction, so it reaches
        // whatever handles that action type.
        coroutineScope.launch {
            when (val result = unreadZeroBannerRepository.fetch()) {
                is Result.Success -> {
                    dispatch(
                        UnreadZeroBannerAction.ItemLoaded(result.value)
                    )
                }

                is Result.Failure -> {
                    ErrorLogger.instance.log(result.value)
                }
            }
        }
    }
}
