/*
 * Turns three inputs into one screen state: the trivia store's detail item, a local loading flag,
 * and the in-house banners for the trivia detail site. It starts both loads as soon as it is
 * constructed. The question id is read lazily from the saved state, and init reads it, so a
 * missing argument fails during construction. As a lifecycle observer, it sends a page-view event
 * on each resume.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.ExternalAppHandler
import app.result.Resource
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.trivia.TriviaActionCreator
import com.m3.app.android.domain.trivia.TriviaQuestionId
import com.m3.app.android.domain.trivia.TriviaStore
import com.m3.app.android.domain.trivia.toSharedModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.TriviaEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

internal class TriviaDetailViewModel(
    savedStateHandle: SavedStateHandle,
    internal val triviaEopLogger: TriviaEopLogger,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    triviaActionCreator: TriviaActionCreator,
    triviaStore: TriviaStore,
    internal val externalAppLauncher: ExternalAppHandler,
) : ViewModel(), DefaultLifecycleObserver {

    internal val questionId: TriviaQuestionId by lazy(InitialQuestionIdProvider(savedStateHandle))

    /**
     * Passed into every Success state; nothing here changes it, so it stays false unless other
     * code sets it.
     */
    internal val isLoading = MutableStateFlow(false)

    val uiState: StateFlow<TriviaDetailState>
    init {
        val displaySite = InHouseBannerDisplaySite.TriviaDetail
        // Scoped to viewModelScope, so banner observation lasts as long as the view model.
        val inHouseBannerFlow = customizeAreaStore.observeInHouseBanner(
            displaySite = displaySite,
            coroutineScope = viewModelScope,
        )
        uiState = combine(
            triviaStore.stateFlow,
            isLoading,
            inHouseBannerFlow,
        ) { itemResource, loading, inHouseBanner ->
            when (itemResource) {
                Resource.Loading -> TriviaDetailState.Loading
                is Resource.Refreshing -> {
                    // While refreshing, the last loaded item stays on screen; if there is no
                    // earlier item, the screen shows Loading instead.
                    itemResource.previousValue
                        ?.let { item ->
                            TriviaDetailState.Success(
                                item,
                                loading,
                                RotatingPicker.nextItem(inHouseBanner),
                            )
                        }
                        ?: TriviaDetailState.Loading
                }
                is Resource.Success -> {
                    TriviaDetailState.Success(
                        itemResource.value,
                        loading,
                        RotatingPicker.nextItem(inHouseBanner),
                    )
                }
                is Resource.Error -> TriviaDetailState.Error
            }
        }.stateIn(
            scope = viewModelScope,
            initialValue = TriviaDetailState.Loading,
            started = SharingStarted.WhileSubscribed(STOP_TIMEOUT_MILLIS),
        )
        // Results are not read here; they reach the screen through the store flows combined above.
        triviaActionCreator.loadDetailItem(questionId.value)
        customizeAreaActionCreator.loadInHouseBanners(
            from = "m3comapp_42_1",
            displaySites = listOf(displaySite),
        )
    }

    override fun onResume(owner: LifecycleOwner) {
        val triviaId = questionId.value.toSharedModel()
        // For example, a shared id whose value is 42 gives the contents trivia_view_42.
        val subAction = "trivia_view_${triviaId.value}"
        triviaEopLogger.sendSimple(
            service = EopService.Trivia,
            action = EopAction.PageView,
            page = TrackingKey.M3comapp_42_1Key,
            contents = subAction,
        )
    }

    private companion object {
        /** How long the state keeps its upstream after the last collector leaves. */
        const val STOP_TIMEOUT_MILLIS = 5_000L
    }
}
