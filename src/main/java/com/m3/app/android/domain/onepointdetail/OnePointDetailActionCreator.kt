/*
 * Loads one-point detail data from the repository and turns each Result into an
 * OnePointDetailAction, which is passed to execute from the DispatchingUseCase base built on the
 * given dispatcher. Each load method launches its own coroutine and returns at once, so actions
 * arrive in the order the calls complete, not the order they were made. Most failures become
 * ErrorReceived tagged Detail or List, while banner and read-status failures other than NotFound
 * are only logged. navigate is the exception: it suspends in the caller's coroutine, resolving a
 * URL through the app repository and the deep link parser before emitting Navigate.
 */
package com.m3.app.android.domain.onepointdetail

import android.net.Uri
import app.result.Action
import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog
import app.tracking.keys.TrackingKey

public class OnePointDetailActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val onePointDetailRepository: OnePointDetailRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<Action>(dispatcher) {
    /**
     * Jobs launched on GlobalScope are tied to no screen or owner, so they keep running until the
     * repository call returns, even after the caller is gone.
     */
    private val coroutineScope = GlobalScope

    /**
     * No repository call happens here; the read mark exists only as the dispatched MarkAsRead
     * action.
     */
    fun updateAlreadyRead(eDetailId: Int) {
        coroutineScope.launch {
            execute(OnePointDetailAction.MarkAsRead(eDetailId))
        }
    }

    /**
     * The raw Int is wrapped in OnePointDetailEDetailId only for the repository call, and
     * DetailCached is keyed by the plain Int.
     */
    fun loadDetailItem(eDetailId: Int, projectPerformanceParameter: ProjectPerformanceParameter) {
        coroutineScope.launch {
            when (
                val result = onePointDetailRepository.getDetailItem(
                    OnePointDetailEDetailId(eDetailId),
                    projectPerformanceParameter,
                )
            ) {
                is Result.Success -> {
                    execute(
                        OnePointDetailAction.DetailCached(
                            eDetailId = eDetailId,
                            onePointDetail = result.value,
                        ),
                    )
                }

                is Result.Failure -> execute(
                    OnePointDetailAction.ErrorReceived(
                        result.cause,
                        location = OnePointDetailAction.ErrorLocation.Detail
                    )
                )
            }
        }
    }

    fun loadEnqueteBanner(eDetailId: Int) {
        // The tracking key is fixed, so every banner request reports the same page regardless of
        // eDetailId.
        val eopPage = TrackingKey.OnePointDetail
        coroutineScope.launch {
            when (
                val result = onePointDetailRepository.getEnqueteBanner(
                    OnePointDetailEDetailId(eDetailId),
                    eopPage,
                )
            ) {
                is Result.Success -> {
                    // A found banner and a NotFound failure both produce ClearError, with the
                    // value or null, so the state can treat "no banner" as a normal outcome.
                    execute(
                        OnePointDetailAction.ClearError(
                            onePointDetail = result.value,
                        ),
                    )
                }

                is Result.Failure -> when (val cause = result.cause) {
                    // NotFound の場合は null を通知する
                    is AppException.Api.NotFound -> execute(OnePointDetailAction.ClearError(null))
                    else -> {
                        // No action is emitted, so whatever banner state existed before is left
                        // unchanged.
                        AppLog.error(cause)
                    }
                }
            }
        }
    }

    /**
     * categoryId is passed through unchanged into DetailLoaded, alongside the returned items.
     */
    fun loadAdditionalListItems(categoryId: OnePointDetailCategoryId, eDetailId: Int) {
        coroutineScope.launch {
            when (
                val result = onePointDetailRepository.getAdditionalListItems(
                    categoryId,
                    OnePointDetailEDetailId(eDetailId),
                )
            ) {
                is Result.Success -> {
                    execute(
                        OnePointDetailAction.DetailLoaded(
                            categoryId,
                            result.value,
                        ),
                    )
                }

                is Result.Failure -> execute(
                    OnePointDetailAction.ErrorReceived(
                        result.cause,
                        location = OnePointDetailAction.ErrorLocation.List
                    )
                )
            }
        }
    }

    /**
     * Failure here uses the same List location as loadAdditionalListItems, so the two errors
     * cannot be told apart by location.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = onePointDetailRepository.getAllCategories()) {
                is Result.Success -> {
                    execute(OnePointDetailAction.Selected(result.value))
                }

                is Result.Failure -> execute(
                    OnePointDetailAction.ErrorReceived(
                        result.cause,
                        location = OnePointDetailAction.ErrorLocation.List
                    )
                )
            }
        }
    }

    fun loadReadStatus() {
        coroutineScope.launch {
            when (val result = onePointDetailRepository.getReadStatus()) {
                is Result.Success -> {
                    execute(OnePointDetailAction.ShowInfo(result.value))
                }

                is Result.Failure -> {
                    // A read-status failure emits no action and is only logged.
                    AppLog.error(result.cause)
                }
            }
        }
    }

    /**
     * Unlike the other methods this launches nothing, so the caller's coroutine waits for the
     * fetch and for execute.
     */
    suspend fun navigate(url: Uri) {
        when (val result = appRepository.fetchByNameAndUrl(url.toString(), deepLinkSourceKey = "onePointDetail")) {
            is Result.Success -> {
                val navigateUrl = result.value
                // The fetched URL, not the original, is used both for parsing and for the WebView
                // fallback when the parser returns null.
                val destination = entireDeepLinkParser.parse(uri = navigateUrl) ?: DeepLinkDestination.WebView(navigateUrl)

                execute(OnePointDetailAction.Navigate(destination))
            }
            // 取得に失敗した場合は元の URL を WebView で開く
            is Result.Failure -> execute(OnePointDetailAction.Navigate(DeepLinkDestination.WebView(url)))
        }
    }
}
