/*
 * Drives the main screen's top-level state (loading, idle, force update or content) and hands out
 * links to open. A remote config fetch starts as soon as the view model is built. initRoute then
 * listens for forced-update events and, once that fetch has finished, follows the auth state. On
 * login it shows the content state and dispatches a pending push or launch link. On logout it
 * clears those links and falls back to idle. Each call to initRoute launches new collectors. A
 * SavedStateHandle flag records that the launch link was already handled, so a recreated activity
 * does not reuse it.
 */
package com.m3.app.android

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.Clock2
import app.domain.UserProfileStore
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.announcement.AnnouncementActionCreator
import com.m3.app.android.domain.app.AppAction
import com.m3.app.android.domain.app.AppActionCreator
import com.m3.app.android.domain.app.AppStore
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.push.model.PushNotificationMessage
import com.m3.app.android.infra.client.RemoteConfigClient
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.PlainEopLogger
import com.m3.app.shared.feature.eop.PushNotificationEopLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import com.m3.app.shared.feature.eop.sendSimple

class MainViewModel internal constructor(
    private val clock: Clock2,
    private val forceUpdateEopLogger: PlainEopLogger,
    private val pushNotificationEopLogger: PushNotificationEopLogger,
    private val savedStateHandle: SavedStateHandle,
    private val announcementActionCreator: AnnouncementActionCreator,
    private val appActionCreator: AppActionCreator,
    private val appStore: AppStore,
    private val authActionCreator: AuthActionCreator,
    private val authStore: AuthStore,
    private val browsingHistoryRepository: BrowsingHistoryRepository,
    internal val deepLinkActionCreator: DeepLinkActionCreator,
    private val preferenceRepository: UserProfileStore,
    private val remoteConfigClient: RemoteConfigClient
) : ViewModel() {

    /**
     * Starts in LoadingState; each new state is wrapped in a fresh ConsumableEvent, and the checks
     * below read the current state through its content property.
     */
    private val _uiState = MutableStateFlow(ConsumableEvent<MainUiState>(MainUiState.LoadingState))
    val uiState: StateFlow<ConsumableEvent<MainUiState>> get() = _uiState

    /**
     * Created with default settings, so it has no replay: a URI emitted while nothing collects is
     * lost.
     */
    private val _deepLinkFlow = MutableSharedFlow<Uri>()
    val deepLinkFlow = _deepLinkFlow.asSharedFlow()

    /**
     * プッシュ通知メッセージ
     */
    var pushNotificationMessage: PushNotificationMessage? = null
    /**
     * Holds the launch link until login. initRoute sets it, and a logout while content is shown
     * clears it.
     */
    var pendingDeepLinkUri: Uri? = null

    /**
     * Launched at construction, so the fetch is already running before initRoute. Any
     * non-cancellation error is only logged, so the join in initRoute still completes.
     */
    private val fetchRemoteConfigJob: Job = viewModelScope.launch {
        try {
            remoteConfigClient.fetch()
        } catch (e: CancellationException) {
            // Rethrowing keeps viewModelScope cancellation from being logged as a fetch failure.
            throw e
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    fun initRoute(uri: Uri?) {
        // The launch link waits for login unless it was already handled before a recreation.
        if (savedStateHandle.get<Boolean>("SAVED_INSTANCE_STATE_CONSUMED_INTENT") != true) {
            pendingDeepLinkUri = uri
        }

        // Every NewUpdate event replaces the current state with ForceUpdateState, whatever is
        // shown, and logs a force-update page view.
        appStore.events.filterIsInstance<AppAction.UpdateAction.NewUpdate>().map { it.payload }.onEach { appUpdateNotice ->
            _uiState.emit(ConsumableEvent(MainUiState.ForceUpdateState(appUpdateNotice)))
            forceUpdateEopLogger.sendSimple(
                EopService.Update,
                EopAction.PageView,
                TrackingKey.PopupForceUpdateKey,
                "default"
            )
        }.launchIn(viewModelScope)
        appActionCreator.refreshUpdateInfo()

        // リモートコンフィグの取得完了を待ってから認証状態を監視する
        viewModelScope.launch {
            fetchRemoteConfigJob.join()
            // Runs once, after the config fetch and before any auth state is handled.
            announcementActionCreator.loadAnnouncement()
            authStore.state.collect { authState ->
                when (authState) {
                    AuthState.LoggedIn -> {
                        // Pages is emitted only from None or Loading, so a repeated LoggedIn state
                        // does not replace an existing ForceUpdate or Pages screen.
                        if (_uiState.value.content in listOf(MainUiState.IdleState, MainUiState.LoadingState)) {
                            _uiState.emit(
                                ConsumableEvent(
                                    MainUiState.ContentState(
                                        pushNotificationMessage?.categoryId?.isProfitCategory ?: false
                                    )
                                )
                            )
                        }

                        // プッシュ通知または DeepLink の復元
                        val uri = pushNotificationMessage?.uri?.let(Uri::parse) ?: pendingDeepLinkUri
                        if (uri != null) {
                            deepLinkActionCreator.dispatchUri(uri, true, true)
                        }

                        logPushNotificationEop()
                        // Set only after dispatching, so after a recreation initRoute no longer
                        // stores the launch URI.
                        savedStateHandle["SAVED_INSTANCE_STATE_CONSUMED_INTENT"] = true
                    }

                    is AuthState.LoggedOut -> {
                        // ページ表示中の場合は deepLink, PushNotification を削除
                        if (_uiState.value.content is MainUiState.ContentState) {
                            pendingDeepLinkUri = null
                            pushNotificationMessage = null
                        }

                        // Content and Loading fall back to Idle. A ForceUpdateState stays on
                        // screen, and Idle is not emitted again.
                        if (_uiState.value.content is MainUiState.ContentState || _uiState.value.content == MainUiState.LoadingState) {
                            _uiState.emit(ConsumableEvent(MainUiState.IdleState))
                        }
                    }

                    // LoggingIn, Idle and LoggingOut leave the screen state and pending links
                    // untouched.
                    AuthState.LoggingIn -> {}

                    AuthState.Idle -> {}

                    AuthState.LoggingOut -> {}
                }
            }
        }
    }

    private fun logPushNotificationEop() {
        // Nothing is sent when no push message is set; otherwise the message id becomes the
        // tracking label.
        val message = pushNotificationMessage ?: return
        pushNotificationEopLogger.sendSimple(
            EopService.Push,
            EopAction.Push,
            TrackingKey.PushKey,
            "${message.id.value}"
        )
    }

    /**
     * Called when MainActivity receives a new intent: a push message it carries is logged like one
     * that opened the app.
     */
    fun onIntentChanged() {
        // Reads pushNotificationMessage at call time, so the caller must assign the new message
        // first.
        logPushNotificationEop()
    }

    fun onClickForceUpdateDialogPositive(appUpdateNotice: AppUpdateNotice) {
        viewModelScope.launch {
            // The update URL is opened through the same flow as other links; if nothing collects,
            // it is lost.
            _deepLinkFlow.emit(Uri.parse(appUpdateNotice.updateUrl))
        }
    }

    fun onResume() {
        viewModelScope.launch {
            // Runs on every resume. A failure is only logged as a warning and leaves the UI state
            // unchanged.
            val result = browsingHistoryRepository.refreshHistories()
            if (result is Result.Failure<*>) {
                AppLog.broadcaster.logWarning(result.cause)
            }
        }
    }
}
