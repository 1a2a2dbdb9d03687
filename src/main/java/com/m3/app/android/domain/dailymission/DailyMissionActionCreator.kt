/*
 * Runs the daily-mission use cases on GlobalScope and reports each outcome as a DailyMissionAction
 * through execute, which DailyMissionStore observes on the shared Dispatcher. Achieving a mission
 * makes two repository calls in sequence and then dispatches a deep link. Loading the item maps a
 * not-found failure to a placeholder item. Modal-content failures are only logged.
 */
package com.m3.app.android.domain.dailymission

import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.ModalContentDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkAction
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.modal.ModalContentFetcher
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import app.result.Action
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog
import dailymission.DailyMissionMission
import dailymission.DailyMissionUnavailableItem

class DailyMissionActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val dailyMissionRepository: DailyMissionRepository,
    private val modalContentRepository: ModalContentFetcher,
    private val entireDeepLinkParser: DeepLinkDispatcher
) : DispatchingUseCase<Action>(dispatcher) {
    private val scope = GlobalScope

    /**
     * A failure at any step skips the later steps and sends one Error tagged AchieveMission. If
     * the mission was recorded but the link fetch or parse throws, no Achieved action goes out.
     */
    fun achieveMission(mission: DailyMissionMission) {
        scope.launch {
            try {
                // The mission must be recorded before navigation starts, so a failed call stops
                // the link from opening.
                dailyMissionRepository.achieveMission(mission.service).getOrThrow()

                val uri = appRepository.fetchByNameAndUrl(
                    mission.url.toString(),
                    "dailyMission"
                ).getOrThrow()
                // Links the parser does not recognise open in a web view
                val deepLink = entireDeepLinkParser.parse(uri)
                    ?: DeepLinkDestination.WebView(uri = uri)
                // uri is null because the destination already carries the link.
                execute(DeepLinkAction.Dispatch(appDeepLink = deepLink, uri = null))

                // Achieved goes out only after the navigation action has been sent.
                execute(DailyMissionAction.Achieved)
            } catch (e: AppException) {
                // Only AppException is caught; any other exception escapes the launched coroutine.
                execute(DailyMissionAction.Error(e, DailyMissionAction.ErrorLocation.AchieveMission))
            }
        }
    }

    fun loadItem() {
        scope.launch {
            when (val result = dailyMissionRepository.loadItem()) {
                is Result.Success -> {
                    execute(DailyMissionAction.ItemLoaded(result.value))
                }

                is Result.Failure -> (result.cause).let {
                    // A missing item is not an error: the store receives
                    // DailyMissionUnavailableItem as a loaded value, so its state becomes Success
                    // rather than Error.
                    if (it is AppException.Api.NotFound) {
                        execute(DailyMissionAction.ItemLoaded(DailyMissionUnavailableItem))
                    } else {
                        execute(
                            DailyMissionAction.Error(
                                it,
                                DailyMissionAction.ErrorLocation.LoadItem
                            )
                        )
                    }
                }
            }
        }
    }

    fun loadModalContent() {
        scope.launch {
            when (val result =
                modalContentRepository.fetchModalContent(ModalContentDisplaySite.ModalTodoAndTorveNor)) {
                is Result.Success -> {
                    // A successful fetch with no content sends nothing, so the store keeps its
                    // previous modal content.
                    result.value?.let { execute(DailyMissionAction.ModalContentLoaded(it)) }
                }

                is Result.Failure -> {
                    // No action is dispatched on failure, so observers of the store see no change.
                    AppLog.error((result.cause))
                }
            }
        }
    }
}
