/*
 * Backs the home contents screen. It merges the service list and the user state into one screen
 * state, and turns store signals (launch modals, tooltips, deep links, errors) into a list of
 * pending UI events that the screen reads and later removes by tag. Setup is spread over several
 * calls. The init block queues a view event and starts syncing notification channels with the push
 * categories. onCreate registers the push token, calls aaidService and starts the error, modal and
 * tooltip collectors. onViewCreated ties deep link handling to the screen lifecycle, and onResume
 * reloads services at most once every 30 minutes.
 */
package com.m3.app.android.feature.contents

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.messaging.FirebaseMessaging
import com.m3.app.android.domain.aaid.AaidService
import com.m3.app.android.domain.auth.AuthActionCreator
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.bottomnavigation.BottomNavigationStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.push.PushNotificationActionCreator
import com.m3.app.android.domain.push.PushNotificationStore
import com.m3.app.android.domain.push.usecase.RegisterPushNotificationTokenUseCase
import com.m3.app.android.domain.push.usecase.SendSystemNotificationSettingUseCase
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.BottomNavigationEopLogger
import com.m3.app.shared.feature.eop.CommonEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.domain.Clock
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import logging.AppLog
import notification.NotificationChannelSynchronizer
import app.result.Resource
import app.tracking.keys.CommonKey
import app.tracking.keys.TrackingKey
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import tooltip.Tooltip
import javax.inject.Inject

@HiltViewModel
internal class ContentsViewModel @Inject constructor(
    private val clock: Clock,
    private val bottomNavigationEopLogger: BottomNavigationEopLogger,
    val commonEopLogger: CommonEopLogger,
    private val authActionCreator: AuthActionCreator,
    private val authStore: AuthStore,
    private val aaidService: AaidService,
    private val contentsStore: ContentsStore,
    private val bottomNavigationStore: BottomNavigationStore,
    browsingHistoryStore: BrowsingHistoryStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val deepLinkStore: DeepLinkStore,
    serviceStore: ServiceStore,
    val userStore: UserStore,
    private val firebaseMessaging: FirebaseMessaging,
    private val registerPushNotificationTokenUseCase: RegisterPushNotificationTokenUseCase,
    private val sendSystemNotificationSettingUseCase: SendSystemNotificationSettingUseCase,
    pushNotificationStore: PushNotificationStore,
    pushNotificationActionCreator: PushNotificationActionCreator,
    private val notificationChannelSynchronizer: NotificationChannelSynchronizer,
) : ViewModel() {
    /**
     * Has no replay and no buffer, so an error emitted while nothing collects is dropped, and emit
     * suspends the emitting collector until every current subscriber has taken the error.
     */
    val errorEvents = MutableSharedFlow<AppException>()

    /**
     * Services take priority: their Loading hides any user state, and their Error always yields
     * ErrorState. A Refreshing resource counts as Success only when it still holds a
     * previousValue; otherwise it falls back to LoadingState.
     */
    val uiState: StateFlow<ContentsState> = combine(
        serviceStore.serviceState,
        userStore.state,
    ) { servicesResponse, userState ->
        when (servicesResponse) {
            is Resource.Loading -> ContentsState.LoadingState
            is Resource.Success -> {
                // Services are ready here, so the outcome depends on the user. For example, a user
                // Error with a cached user still carries a SuccessState as prevState, so the
                // screen can keep showing content under the error.
                when (userState) {
                    is Resource.Loading -> ContentsState.LoadingState
                    is Resource.Success -> ContentsState.SuccessState(
                        availableServices = servicesResponse.value,
                        authType = userState.value.medCertificationType,
                    )
                    is Resource.Refreshing -> userState.previousValue?.let {
                        ContentsState.SuccessState(
                            availableServices = servicesResponse.value,
                            authType = it.medCertificationType,
                        )
                    } ?: ContentsState.LoadingState
                    is Resource.Error -> userState.previousValue?.let { user ->
                        ContentsState.ErrorState(
                            appException = userState.exception,
                            prevState = ContentsState.SuccessState(
                                availableServices = servicesResponse.value,
                                authType = user.medCertificationType,
                            ),
                        )
                    } ?: ContentsState.ErrorState(
                        appException = userState.exception,
                        prevState = null,
                    )
                }
            }
            is Resource.Refreshing -> {
                // While services refresh, a user error gives an ErrorState with no prevState, even
                // if both previous values exist.
                when (userState) {
                    is Resource.Loading -> ContentsState.LoadingState
                    is Resource.Success -> servicesResponse.previousValue?.let {
                        ContentsState.SuccessState(
                            availableServices = it,
                            authType = userState.value.medCertificationType,
                        )
                    } ?: ContentsState.LoadingState
                    is Resource.Refreshing -> {
                        val servicePrev = servicesResponse.previousValue
                        val userPrev = userState.previousValue
                        if (servicePrev != null && userPrev != null) {
                            ContentsState.SuccessState(
                                availableServices = servicePrev,
                                authType = userPrev.medCertificationType,
                            )
                        } else {
                            ContentsState.LoadingState
                        }
                    }
                    is Resource.Error -> ContentsState.ErrorState(
                        appException = userState.exception,
                        prevState = null,
                    )
                }
            }
            is Resource.Error ->
                servicesResponse.previousValue?.let { services ->
                    userState.valueOrNull?.let { user ->
                        ContentsState.ErrorState(
                            appException = servicesResponse.exception,
                            prevState = ContentsState.SuccessState(
                                availableServices = services,
                                authType = user.medCertificationType,
                            ),
                        )
                    } ?: ContentsState.ErrorState(
                        appException = servicesResponse.exception,
                        prevState = null,
                    )
                } ?: ContentsState.ErrorState(
                    appException = servicesResponse.exception,
                    prevState = null,
                )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ContentsState.LoadingState,
    )

    /**
     * Eager sharing keeps uiState subscribed for the view model's lifetime. Loading and Error
     * states are filtered out, so the flag keeps its last success value until the next
     * SuccessState arrives.
     */
    val isBraviRoEnabled: StateFlow<Boolean> =
        uiState.filterIsInstance<ContentsState.SuccessState>()
            .map {
                it.availableServices.contains(M3Service.CLINICAL_DIGEST)
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false,
            )

    val isLoggedOut = authStore.state
        .map {
            // True only in the LoggingOut state; every other auth state maps to false.
            it == AuthState.LoggingOut
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    val pendingUri = MutableStateFlow<TrackingKey?>(null)
    val pendingUriFlow = pendingUri.asStateFlow()

    val contentsFlow = contentsStore.updates

    /** The tab switches asked for from code and by tab links; the home screen moves its pager. */
    val selectRequests = contentsStore.selectRequests

    /**
     * Acts as a queue the screen renders from. Events are only appended here and leave only
     * through removeEvent.
     */
    val events = MutableStateFlow<List<ContentsEvent>>(emptyList())

    /**
     * Starting 30 minutes in the past makes the first onResume find a 30-minute gap, which meets
     * REFRESH_INTERVAL_MINUTES.
     */
    private var lastRefreshTime: ZonedDateTime = clock.now().minusMinutes(30L)
    var selectedService = M3Service.TOP

    init {
        // Queued once per view model instance, before any other event.
        events.update {
            it + ContentsEvent.ViewEvent()
        }

        // Keeps the system notification channels in line with the pushed categories.
        pushNotificationStore.state.onEach { categoryList ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    notificationChannelSynchronizer.context.getSystemService(
                        Context.NOTIFICATION_SERVICE,
                    ) as NotificationManager
                // Starts as every channel the app has now; each id that matches a category is
                // taken out, so what remains are channels with no category.
                val nowChannelIds = notificationManager.notificationChannels.map { it.id }.toMutableSet()
                categoryList.forEach { category ->
                    val newChannel = NotificationChannel(
                        category.id.value.toString(),
                        category.name,
                        NotificationManager.IMPORTANCE_DEFAULT,
                    )
                    // Re-creating a channel whose id already exists updates that channel instead
                    // of adding a duplicate.
                    nowChannelIds.remove(newChannel.id)
                    notificationManager.createNotificationChannel(newChannel)
                }
                // Deletes every leftover channel, including any channel not created from a push
                // category.
                nowChannelIds.forEach { oldIds ->
                    notificationManager.deleteNotificationChannel(
                        oldIds,
                    )
                }
            }
        }.launchIn(viewModelScope)
        // Runs after the collector above is launched, so the loaded categories reach the channel
        // sync.
        pushNotificationActionCreator.loadCategories()
    }

    fun clearEvents() {
        events.update {
            it + ContentsEvent.DismissEvent()
        }
    }

    /**
     * Compares tags only, so every queued event sharing the given event's tag is removed, not just
     * that instance.
     */
    fun removeEvent(contentsEvent: ContentsEvent) {
        events.update { list ->
            list.filter {
                it.tag != contentsEvent.tag
            }
        }
    }

    /**
     * Stores and logs only on a change. For example, with true stored, a call with true does
     * nothing, while a call with false stores false and logs push_setting_off. When nothing is
     * stored yet, the first call always stores and logs.
     */
    fun updatePushNotificationSetting(value: Boolean) {
        val currentValue = sendSystemNotificationSettingUseCase.preferenceRepository.certificationField.value
        val isDifferent =
            !sendSystemNotificationSettingUseCase.preferenceRepository.certificationField.hasValue() ||
                currentValue != value
        if (isDifferent) {
            sendSystemNotificationSettingUseCase.preferenceRepository.certificationField.value = value
            val key: CommonKey = CommonKey.SystemNotificationPermission
            if (value) {
                sendSystemNotificationSettingUseCase.commonEopLogger.sendSimple(EopService.Common, EopAction.Callback, key, "push_setting_on")
            } else {
                sendSystemNotificationSettingUseCase.commonEopLogger.sendSimple(EopService.Common, EopAction.Callback, key, "push_setting_off")
            }
        }
    }

    fun onCreate(isContentsInfoHidden: Boolean) {
        viewModelScope.launch {
            try {
                // Suspends until the messaging task completes. A failed task, a null token
                // (through the non-null assertion) or a failed registration all end in the catch
                // below.
                val token = firebaseMessaging.token.await()
                registerPushNotificationTokenUseCase(token!!)
            } catch (e: Exception) {
                AppLog.broadcaster.error(e)
            }
            // Runs after the token step whether or not that step failed, because the try block
            // catches every Exception.
            aaidService.register()
        }

        contentsStore.errors.onEach { e ->
            if (e is AppException.Api.Auth.SessionExpired) {
                authActionCreator.logout()
            }
            errorEvents.emit(e)
        }.launchIn(viewModelScope)

        userStore.errors.onEach { e ->
            errorEvents.emit(e)
        }.launchIn(viewModelScope)

        contentsStore.contentsInfo.onEach { list ->
            if (list.isNotEmpty() && !isContentsInfoHidden) {
                events.update {
                    it + ContentsEvent.ShowModal(list)
                }
            } else {
                tryToOpenUri(true)
            }
        }.launchIn(viewModelScope)
        // The launch modals are fetched once signed in, after the collector above has started.
        contentsActionCreator.loadModalContents()

        // A tooltip is only shown while the bottom navigation has a target for it.
        contentsStore.tooltip.filterIsInstance<Tooltip>().onEach { tooltip ->
            if (bottomNavigationStore.stateFlow.value?.telvanor != null) {
                events.update {
                    it + ContentsEvent.TooltipEvent.ShowWebConference(tooltip)
                }
            }
        }.launchIn(viewModelScope)

        contentsStore.tooltipDismissed.onEach {
            // Each dismissal appends a new hide event; earlier tooltip events stay queued until
            // removed by tag.
            events.update {
                it + ContentsEvent.TooltipEvent.HideTooltipEffect()
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Reloads the services and their contents once 30 minutes have passed since the last reload;
     * the first call always reloads (see lastRefreshTime).
     */
    fun onResume() {
        // MINUTES.between counts whole minutes only. For example, after a reload at 10:00, a
        // resume at 10:29:59 gives 29 and is skipped, while one at 10:30 gives 30 and reloads.
        if (REFRESH_INTERVAL_MINUTES <= ChronoUnit.MINUTES.between(lastRefreshTime, clock.now())) {
            // The clock is read again here, so the stored time can be slightly later than the one
            // just compared.
            lastRefreshTime = clock.now()
            contentsActionCreator.updateAllServices()
        }
    }

    fun onViewCreated(owner: LifecycleOwner) {
        // Every deep link event triggers a scan of the replay cache for the first one not yet
        // handled, only while the home screen is started: a link dispatched while another screen
        // is shown is left to that screen.
        owner.lifecycleScope.launch {
            // Collection is cancelled when the owner drops below STARTED and starts again on its
            // next start, which rescans the replay cache.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events.collect { tryToOpenUri(false) }
            }
        }
    }

    // Consumes the first pending deep link: tabs are switched directly, anything else is queued as an event.
    fun tryToOpenUri(delayed: Boolean) {
        // Only deep link events still in the replay cache are seen, and at most one is consumed
        // per call. If none is unhandled, nothing happens.
        deepLinkStore.events.replayCache.firstOrNull { !it.handled }?.let {
            // Marked handled before any dispatch, so a scan from the lifecycle collector or the
            // modal path that runs next skips this link, even while a delayed tab switch is still
            // waiting.
            it.handled = true
            val (destination, uri) = it.content
            when (destination) {
                is DeepLinkDestination.Tab -> {
                    viewModelScope.launch {
                        // Only the modal path passes true; deep link events from onViewCreated
                        // switch tabs at once.
                        if (delayed) {
                            delay(1500L)
                        }
                        contentsActionCreator.switchTab(destination.service, destination.categoryId)
                    }
                }

                else -> {
                    // Any destination other than a tab is left for the screen to act on through
                    // the event list. The uri from the pair is not used on either branch.
                    events.update { list ->
                        list + ContentsEvent.DeepLinkEvent(destination)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Compared with whole minutes in onResume and also used to back-date lastRefreshTime.
         */
        private const val REFRESH_INTERVAL_MINUTES = 30L
    }
}
