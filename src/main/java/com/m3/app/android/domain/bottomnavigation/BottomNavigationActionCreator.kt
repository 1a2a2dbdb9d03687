/*
 * Turns bottom-navigation taps and incoming links into actions executed through the dispatcher,
 * each from a coroutine launched in GlobalScope so the caller returns at once. Loading fetches the
 * navigation items, then executes an update on success or logs the cause on failure. Every
 * navigation path executes FinishActivities and then a DeepLinkAction.Dispatch with a null second
 * argument, in that order within its own coroutine. The fields are set once at construction and
 * hold no per-call state, so the coroutines of separate calls may finish in any order.
 */
package com.m3.app.android.domain.bottomnavigation

import app.result.Action
import app.result.DispatchingUseCase
import android.net.Uri
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.contents.ContentsAction.FinishActivities
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkDestination.Tab
import com.m3.app.android.domain.torvenor.TorveNorRepository
import com.m3.app.android.domain.torvenor.NotEmptyTorveNorItem
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog

class BottomNavigationActionCreator(
    dispatcher: Dispatcher,
    private val bottomNavigationRepository: ItemFetcher,
    private val torveNorRepository: TorveNorRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher
) : DispatchingUseCase<Action>(dispatcher = dispatcher) {

    /**
     * GlobalScope coroutines are tied to no lifecycle, so work launched here keeps running after
     * the caller goes away and is never cancelled by this class.
     */
    private val globalScope = GlobalScope

    fun loadBottomNavigationItem() {
        globalScope.launch {
            val response = bottomNavigationRepository.fetch()

            // Success and Failure are checked separately, so a result of any other type triggers
            // neither an action nor a log.
            if (response is Result.Success) {
                execute(BottomNavigationAction.UpdateItem(response.value))
            }

            if (response is Result.Failure) {
                AppLog.error(response.cause)
            }
        }
    }

    fun navigateWithDeepLink(appDeepLink: DeepLinkDestination) {
        globalScope.launch {
            // FinishActivities is always executed before the Dispatch, so whatever handles it runs
            // first for every navigation in this class.
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(appDeepLink, null))
        }
    }

    fun navigateWithDeepLink(deepLink: Uri) {
        globalScope.launch {
            // A link the parser cannot map yields null and is dropped silently; neither
            // FinishActivities nor any navigation is executed.
            val appDeepLink = entireDeepLinkParser.parse(deepLink) ?: return@launch
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(appDeepLink, null))
        }
    }

    fun navigateToTodoAndTorveNor() {
        globalScope.launch {
            val torveNorItem = torveNorRepository.fetchItem().getOrNull()
            val isTorveNorNotCleaved =
                with(torveNorItem as? NotEmptyTorveNorItem) { this != null && !this.isClearedToday }

            // FinishActivities runs only after the fetch returns, so nothing is finished while the
            // repository is still being waited on.
            execute(FinishActivities)

            if (isTorveNorNotCleaved) {
                execute(DeepLinkAction.Dispatch(DeepLinkDestination.Home.TorveNor, null))
            } else {
                execute(DeepLinkAction.Dispatch(DeepLinkDestination.Home.TodoList, null))
            }
        }
    }

    fun navigateToDorranex() {
        globalScope.launch {
            execute(FinishActivities)
            // This method and the three that follow differ only in the M3Service value, and all of
            // them pass a null categoryId.
            execute(DeepLinkAction.Dispatch(Tab(M3Service.DORRANEX, categoryId = null), null))
        }
    }

    fun navigateToValvaRo() {
        globalScope.launch {
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(Tab(M3Service.PHARMACIST_CAREER, categoryId = null), null))
        }
    }

    fun navigateToMitaRo() {
        globalScope.launch {
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(Tab(M3Service.PHARMACIST_COLUMN, categoryId = null), null))
        }
    }

    fun navigateToCampaign() {
        globalScope.launch {
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(Tab(M3Service.LIMITED_TIME, categoryId = null), null))
        }
    }

    fun navigateToTelvanor() {
        globalScope.launch {
            execute(FinishActivities)
            execute(DeepLinkAction.Dispatch(Tab(M3Service.TELVANOR, categoryId = null), null))
        }
    }
}
