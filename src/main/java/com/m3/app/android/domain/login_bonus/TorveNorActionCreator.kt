/*
 * Launches repository calls on GlobalScope and turns each outcome into a TorveNorAction sent
 * through the dispatcher. A load always dispatches Loading first, then either Loaded or an Error
 * tagged with the Load location. Completing an item reloads the data afterwards, so Loaded arrives
 * before Completed. A failed modal-content load is only logged and dispatches nothing.
 */
package com.m3.app.android.domain.login_bonus

import com.m3.app.android.domain.torvenor.TorveNorAction
import com.m3.app.android.domain.torvenor.TorveNorItem
import com.m3.app.android.domain.torvenor.TorveNorRepository

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.modal.ModalContentRepository
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger

class TorveNorActionCreator(
    dispatcher: Dispatcher,
    private val torveNorRepository: TorveNorRepository,
    private val modalContentRepository: ModalContentRepository
) : DispatchingActionCreator<TorveNorAction>(dispatcher) {

    /**
     * Coroutines launched here are not tied to any lifecycle, so they keep running after the
     * caller goes away.
     */
    private val globalScope: CoroutineScope = GlobalScope

    fun loadTorveNor() {
        globalScope.launch {
            dispatch(TorveNorAction.Loading)

            // A NotFound response is not an error here: it is shown as the NotFoundTorveNor
            // value, so the state becomes Loaded rather than Error.
            when(val result = torveNorRepository.load()) {
                is Result.Success -> dispatch(TorveNorAction.Loaded(result.value))
                is Result.Failure -> {
                    val ex = result.exception
                    when(ex) {
                        is AppException.Api.NotFound -> dispatch(TorveNorAction.Loaded(NotFoundTorveNor))
                        else -> dispatch(TorveNorAction.Error(ex, TorveNorAction.ErrorLocation.Load))
                    }
                }
            }
        }
    }

    /**
     * Both calls share one try block. Any AppException from the complete call or from the reload
     * reaches the same catch, so a reload failure is reported under Complete rather than Load.
     */
    fun completeTodayTorveNor(torveNorItem: TorveNorItem) {
        globalScope.launch {
            try {
                torveNorRepository.complete(torveNorItem).getOrThrow()
                val torveNor = torveNorRepository.load().getOrThrow()
                // Loaded is dispatched before Completed, so the state already holds the refreshed
                // data when observers react to the completion signal.
                dispatch(TorveNorAction.Loaded(torveNor))
                dispatch(TorveNorAction.Completed)
            } catch (appException: AppException) {
                dispatch(
                    TorveNorAction.Error(
                        appException,
                        TorveNorAction.ErrorLocation.Complete
                    )
                )
            }
        }
    }

    fun loadModalContent() {
        globalScope.launch {
            // A Success with a null value dispatches nothing, which leaves any previously stored
            // modal content in place.
            when(val result = modalContentRepository.load(ModalContentDisplaySite.ModalTodoAndTorveNor)) {
                is Result.Success -> result.value?.let { dispatch(TorveNorAction.ModalContentLoaded(it)) }
                is Result.Failure -> { Logger.d(result.exception) }
            }
        }
    }
}
