/*
 * Drives a detail screen that pages through a list of MitaRo article ids, keeping the list and the
 * current index in a StateFlow and sending one-off effects such as back, close and link opening
 * through a shared flow. The init block seeds the state, closes the screen whenever contents are
 * updated, requests customize areas and logs a page view. onEvent moves the index within bounds,
 * logs taps and resolves tapped links into either an in-app deep link or an external open. Deep
 * links from the store are forwarded only after onCreate runs, so the ViewModel must be added as
 * an observer to a lifecycle.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.feature.common.ext.toEopLauncher
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailAction
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailEffect
import com.m3.app.android.feature.pharmacist_column.detail.MitaRoDetailViewModel.MitaRoDetailState
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MitaRoEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import log.AppLogger

/**
 * The three assisted values are supplied at creation time through the factory below, while the
 * other dependencies come from Dagger injection.
 */
class MitaRoDetailViewModelImpl @AssistedInject constructor(
    mitaRoEopLogger: MitaRoEopLogger,
    private val appRepository: AppRepository,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted
    articleIdList: List<MitaRoArticleId>,
    @Assisted
    index: Int,
    @Assisted
    launcherId: LauncherId,
) : ViewModel(), MitaRoDetailViewModel, DefaultLifecycleObserver {

    /**
     * Dagger generates this factory's implementation, so callers pass only the article id list,
     * the starting index and the launcher id.
     */
    @AssistedFactory
    fun interface MitaRoDetailViewModelFactory {
        fun create(
            articleIdList: List<MitaRoArticleId>,
            index: Int,
            launcherId: LauncherId,
        ): MitaRoDetailViewModelImpl
    }

    private val eopLogger = mitaRoEopLogger
    private val mutableState = MutableStateFlow<MitaRoDetailState>(
        MitaRoDetailState()
    )
    override val state: StateFlow<MitaRoDetailState> = mutableState
    /**
     * With replay = 1, a collector that subscribes late, such as after a configuration change,
     * still receives the most recent effect.
     */
    private val mutableEffects = MutableSharedFlow<Event<MitaRoDetailEffect>>(replay = 1)
    override val effects: Flow<Event<MitaRoDetailEffect>> = mutableEffects

    init {
        // Seeding the state before any other setup means the first collected value already holds
        // the article list and the starting index.
        mutableState.update {
            it.copy(articleIdList = articleIdList, index = index)
        }

        // Every emission from contentsUpdated closes the screen, whatever its payload, and the
        // collection ends when viewModelScope is cleared.
        contentsStore.contentsUpdated.onEach {
            mutableEffects.emit(Event(MitaRoDetailEffect.Close))
        }.launchIn(viewModelScope)

        // The same screen id is passed to resolveUri below, so the customize area fetch and link
        // resolution share one screen identity.
        customizeAreaActionCreator.fetch(
            screenId = "m3comapp_17_1",
            displaySites = listOf(
                CustomizeAreaDisplaySite.MitaRoDetailBottom,
                CustomizeAreaDisplaySite.MitaRoDetailMiddle,
                CustomizeAreaDisplaySite.MitaRoDetailTop,
            ),
        )

        val eopLauncher = launcherId.toEopLauncher()
        // The view is logged once per ViewModel instance, not on each index change.
        eopLogger.logView(
            service = EopService.MitaRo,
            page = EopPage.MitaRoDetail,
            launcher = eopLauncher,
        )
    }

    override fun onEvent(event: MitaRoDetailAction) {
        when (event) {
            MitaRoDetailAction.Back -> {
                // emit is a suspend function, so it has to run inside a coroutine here.
                viewModelScope.launch {
                    mutableEffects.emit(Event(MitaRoDetailEffect.Back))
                }
            }

            MitaRoDetailAction.ArrowDown -> {
                val currentState = mutableState.value
                // Advance only while a next article exists
                val newIndex = currentState.index +
                    if (currentState.index < currentState.articleIdList.size - 1) 1 else 0
                mutableState.update { it.copy(index = newIndex) }

                eopLogger.logAction(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = EopPage.MitaRoDetail,
                    target = "arrow_down",
                )
            }

            MitaRoDetailAction.ArrowUp -> {
                val currentState = mutableState.value
                // Go back only while a previous article exists
                val newIndex = currentState.index - if (currentState.index > 0) 1 else 0
                mutableState.update { it.copy(index = newIndex) }

                eopLogger.logAction(
                    service = EopService.MitaRo,
                    action = EopAction.Tap,
                    page = EopPage.MitaRoDetail,
                    target = "arrow_up",
                )
            }

            is MitaRoDetailAction.UriLinkEvent -> {
                viewModelScope.launch {
                    // A successful result whose value is detected as an M3COMAPP url is opened
                    // in-app as a deep link. Any other url produces an external-open effect that
                    // carries the tapped uri.
                    when (val urlInfo = appRepository.resolveUri(event.uri.toString(), "m3comapp_17_1")) {
                        is Result.Success -> {
                            val uri = urlInfo.value
                            if (UrlTypeDetector.detect(uri) == UrlTypeDetector.UrlType.M3COMAPP) {
                                deepLinkActionCreator.open(uri, false, false)
                            } else {
                                mutableEffects.emit(
                                    Event(
                                        MitaRoDetailEffect.OpenExternalUri(
                                            uri = event.uri
                                        )
                                    )
                                )
                            }
                        }

                        is Result.Failure -> {
                            // A failed resolution is logged and then falls back to opening the
                            // tapped uri externally.
                            AppLogger.error(urlInfo.exception)
                            mutableEffects.emit(
                                Event(
                                    MitaRoDetailEffect.OpenExternalUri(
                                        uri = event.uri
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Collection runs in the owner's lifecycleScope, not in viewModelScope, and
        // flowWithLifecycle pauses it whenever the lifecycle drops below STARTED.
        owner.lifecycleScope.launch {
            deepLinkStore.deepLinkEvent.flowWithLifecycle(owner.lifecycle).collect { event ->
                // Forward each deep link only once, then mark it as handled
                if (event.handled.not()) {
                    // The first component of the content pair is ignored, and only the deep link
                    // is forwarded.
                    val (_, deepLink) = event.content
                    mutableEffects.emit(
                        Event(
                            MitaRoDetailEffect.OpenDeepLink(
                                deepLink = deepLink
                            )
                        )
                    )
                    // The flag is set after the effect is emitted, so a later collector that sees
                    // the same event skips it.
                    event.handled = true
                }
            }
        }
    }
}
