/*
 * Runs each request in its own GlobalScope coroutine and reports the outcome as TorveNorAction
 * values through execute, which comes from DispatchingUseCase and its dispatcher. Loading emits
 * Loading and then either Loaded or Error. Completing saves the item, fetches again, and emits
 * Loaded followed by Completed. Modal loading emits only for non-null content and logs failures.
 * Each call launches separately, so concurrent calls can interleave their actions.
 */
package com.m3.app.android.domain.torvenor

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

public class TorveNorActionCreator(
    dispatcher: Dispatcher,
    private val torveNorRepository: TorveNorRepository,
    private val modalContentRepository: ModalContentFetcher
) : DispatchingUseCase<TorveNorAction>(dispatcher) {
    
    private val globalScope = GlobalScope

    public fun loadTorveNor() {
        globalScope.launch {
            execute(TorveNorAction.Loading)

            val result = torveNorRepository.fetchItem()

            if(result is Result.Success) {
                execute(TorveNorAction.Loaded(result.value))
            }

            // A NotFound response means there is no bonus today, so it ends loading with
            // EmptyTorveNorItem rather than reporting an error.
            if(result is Result.Failure) {
                // NotFoundは失敗とみなさず、空データでロード完了とする
                if(result.cause is AppException.Api.NotFound) {
                    execute(TorveNorAction.Loaded(EmptyTorveNorItem))
                }

                else {
                    // The error is tagged with the Load location, unlike the Complete location
                    // used below, so listeners can tell which call failed.
                    execute(TorveNorAction.Error(result.cause, TorveNorAction.ErrorLocation.Load))
                }
            }
        }
    }

    public fun completeTodayTorveNor(torveNorItem: NotEmptyTorveNorItem) {
        globalScope.launch {
            try {
                // With getOrThrow, a failed save or fetch skips both success actions, and only
                // AppException reaches the Error branch.
                torveNorRepository.saveItem(
                    torveNorItem
                ).getOrThrow()

                // 保存後、torveNorItemは参照せずに再取得する
                val result = torveNorRepository.fetchItem().getOrThrow()

                // Loaded goes out before Completed, so listeners already hold the refreshed item
                // when completion is signalled.
                execute(TorveNorAction.Loaded(result))
                execute(TorveNorAction.Completed)
            } catch (e: AppException) {
                execute(
                    TorveNorAction.Error(
                        e,
                        TorveNorAction.ErrorLocation.Complete
                    )
                )
            }
        }
    }

    public fun loadModalContent() {
        globalScope.launch {
            val result = modalContentRepository.fetchModalContent(
                ModalContentDisplaySite.ModalTodoAndTorveNor
            )
            if (result is Result.Success) {
                val content = result.value
                // A successful fetch with null content emits nothing and is not logged.
                if (content != null) {
                    execute(TorveNorAction.ModalContentLoaded(content))
                }
            }

            if (result is Result.Failure) {
                AppLog.e(result.cause)
            }
        }
    }
}
