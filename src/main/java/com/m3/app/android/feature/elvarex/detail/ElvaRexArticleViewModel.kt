/*
 * Holds the state of the ElvaRex article detail screen for one article id and turns screen events
 * into one-shot effects and tracking logs. Construction starts the article load and subscribes to
 * the ElvaRex store and to three customize-area sources, each writing into one State flow.
 * dispatch reads that state, emits effects on a shared flow for the screen to collect, and sends
 * EOP and customize-area logs. onResume adds a page-view log, but only after the view model is
 * registered as an observer on a lifecycle.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.ElvaRexArticle
import com.m3.app.android.domain.elvarex.ElvaRexArticleHeader
import com.m3.app.android.domain.elvarex.ElvaRexSeriesType
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ElvaRexEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * The article id comes in through the assisted factory, while the stores, action creators and
 * loggers come from injection. The class is both the screen's event store and a lifecycle
 * observer.
 */
class ElvaRexArticleViewModel @AssistedInject constructor(
    private val elvaRexEopLogger: ElvaRexEopLogger,
    elvaRexStore: ElvaRexStore,
    private val elvaRexActionCreator: ElvaRexActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    @Assisted private val articleId: Int,
) : ViewModel(),
    EventStore<ElvaRexArticleViewModel.Event, ElvaRexArticleViewModel.Effect, ElvaRexArticleViewModel.State>,
    DefaultLifecycleObserver {

    @AssistedFactory
    interface Factory {
        fun create(articleId: Int): ElvaRexArticleViewModel
    }

    /**
     * Every field starts null or false, so the screen first renders with no article and no
     * banners. isLoading is changed only by the two follow events.
     */
    data class State(
        val item: ElvaRexArticle? = null,
        val topInHouseBanner: InHouseBanner? = null,
        val bottomCustomizeArea: CustomizeArea? = null,
        val enqueteInHouseBanner: InHouseBanner? = null,
        val isLoading: Boolean = false,
    )

    /**
     * Effects are one-shot outputs wrapped in ConsumableEvent, such as navigating, sharing or
     * showing an error.
     */
    sealed class Effect {
        data class Error(val error: AppException) : Effect()
        data class Share(val text: String) : Effect()
        data class ShowCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : Effect()
        data class ShowDetail(val id: ElvaRexArticleId) : Effect()
        data class ShowWriterDetail(val id: ElvaRexWriterId) : Effect()
    }

    /**
     * Inputs from the screen. Appear events only log, while click events also emit effects or
     * change the follow state.
     */
    sealed class Event {
        data class ClickInHouseBanner(val ad: InHouseBanner) : Event()
        data class AppearInHouseBanner(val inHouseBanner: InHouseBanner) : Event()
        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()
        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()
        data class ClickRelatedArticle(val article: ElvaRexArticleHeader) : Event()
        data class ClickWriter(val item: ElvaRexArticle) : Event()
        data object ClickTopFollow : Event()
        data object ClickBottomFollow : Event()
        data object ClickShare : Event()
    }

    private val _state = MutableStateFlow(State())
    override val state: StateFlow<State>
        get() = _state

    /**
     * The shared flow has no replay and no extra buffer. An effect emitted while nothing collects
     * is dropped and is not redelivered to a later collector.
     */
    private val _event = MutableSharedFlow<ConsumableEvent<Effect>>()
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = _event

    /**
     * Because this delegate is a property initializer placed above init, it already exists when
     * init calls getArticleId. Moving init above it would break construction.
     */
    private val elvaRexArticleId by lazy { ElvaRexArticleId(articleId) }

    /**
     * dispatch is not suspending, so each emit runs in a launched coroutine. The logging after it
     * runs at once, so logs can be sent before the effect reaches the screen.
     */
    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickInHouseBanner -> {
                viewModelScope.launch {
                    _event.emit(
                        ConsumableEvent(
                            Effect.ShowCustomizeArea(customizeAreaNavigatable = event.ad)
                        )
                    )
                }

                // An in-house banner click only logs and navigates. Unlike a customize-area click,
                // it does not ask for the areas to be replaced.
                customizeAreaEventLogger.logClick(event.ad)
                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexDetail,
                    contents = TRACKING_KEY,
                )
            }

            is Event.ClickCustomizeArea -> {
                viewModelScope.launch {
                    _event.emit(
                        ConsumableEvent(
                            Effect.ShowCustomizeArea(customizeAreaNavigatable = event.ca)
                        )
                    )
                }

                customizeAreaEventLogger.logClick(event.ca)
                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexDetail,
                    contents = TRACKING_KEY,
                )

                // This runs after the click has been logged, so the click is recorded against the
                // area that was tapped, even if the areas are then replaced.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }

            is Event.AppearInHouseBanner -> {
                // Appear events send a view log to both loggers, using the same contents key as
                // clicks.
                customizeAreaEventLogger.logView(event.inHouseBanner)

                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.View,
                    page = TrackingKey.ElvaRexDetail,
                    contents = TRACKING_KEY,
                )
            }

            is Event.AppearCustomizeArea -> {
                customizeAreaEventLogger.logView(event.ca)

                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.View,
                    page = TrackingKey.ElvaRexDetail,
                    contents = TRACKING_KEY,
                )
            }

            // Nothing happens until the article has loaded. The follow state is read once, at
            // click time.
            Event.ClickTopFollow -> {
                val writer = state.value.item
                if (writer != null) {
                    // The loading flag is set before the launch, so the screen sees it at once. It
                    // is cleared only after the suspending follow or unfollow call returns.
                    _state.update { it.copy(isLoading = true) }
                    viewModelScope.launch {
                        if (writer.isFollowing) {
                            elvaRexActionCreator.unfollowWriter(writer.writerId.value)
                        } else {
                            elvaRexActionCreator.followWriter(writer.writerId.value)
                        }
                        _state.update { it.copy(isLoading = false) }
                    }

                    // The log key uses the isFollowing value captured before the request. A click
                    // on an already-followed writer logs the unfollow key.
                    if (writer.isFollowing) {
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexDetail,
                            contents = UNFOLLOW_LOG_KEY_1
                        )
                    } else {
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexDetail,
                            contents = FOLLOW_LOG_KEY_1
                        )
                    }
                }
            }

            // Does the same as the top button, with its own branch layout. It differs only in
            // using the keys ending in 2.
            Event.ClickBottomFollow -> {
                val writer = state.value.item
                if (writer != null) {
                    _state.update { it.copy(isLoading = true) }
                    if (writer.isFollowing) {
                        viewModelScope.launch {
                            elvaRexActionCreator.unfollowWriter(writer.writerId.value)
                            _state.update { it.copy(isLoading = false) }
                        }
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexDetail,
                            contents = UNFOLLOW_LOG_KEY_2
                        )
                    } else {
                        viewModelScope.launch {
                            elvaRexActionCreator.followWriter(writer.writerId.value)
                            _state.update { it.copy(isLoading = false) }
                        }
                        elvaRexEopLogger.sendSimple(
                            service = EopService.ElvaRex,
                            action = EopAction.Tap,
                            page = TrackingKey.ElvaRexDetail,
                            contents = FOLLOW_LOG_KEY_2
                        )
                    }
                }
            }

            Event.ClickShare -> {
                val item = state.value.item
                if (item != null) {
                    // The share text is the publisher and the title joined by one space. For
                    // example, publisher "X" and title "Y" give "X Y".
                    val text = "${item.publisher} ${item.title}"
                    viewModelScope.launch {
                        _event.emit(ConsumableEvent(Effect.Share(text)))
                    }
                }
            }

            is Event.ClickRelatedArticle -> {
                viewModelScope.launch {
                    // The related header carries a raw id, which is wrapped so that ShowDetail
                    // receives a typed ElvaRexArticleId.
                    _event.emit(ConsumableEvent(Effect.ShowDetail(ElvaRexArticleId(event.article.id))))
                }

                // The related articles are the other articles of the shown article's feature or
                // series, so the shown article's type names the log key.
                val logKey = when (state.value.item?.articleType) {
                    // When no article is loaded, the type is null, which falls into the else
                    // branch and logs the special-title key.
                    ElvaRexSeriesType.SERIES -> SERIES_TITLE_LOG_KEY
                    else -> SPECIAL_TITLE_LOG_KEY
                }

                elvaRexEopLogger.sendSimple(
                    service = EopService.ElvaRex,
                    action = EopAction.Tap,
                    page = TrackingKey.ElvaRexDetail,
                    contents = logKey,
                )
            }

            is Event.ClickWriter -> {
                viewModelScope.launch {
                    // The writer id comes from the event's own article, not from the current
                    // state, and this click sends no log.
                    _event.emit(ConsumableEvent(Effect.ShowWriterDetail(event.item.writerId)))
                }
            }
        }
    }

    init {
        // All three sources are created in viewModelScope, so they stop when the view model is
        // cleared.
        val topInHouseBannerFlow = customizeAreaStore
            .observeInHouseBanner(
                displaySite = InHouseBannerDisplaySite.ElvaRexDetailTop,
                coroutineScope = viewModelScope,
            )
        val bottomCustomizeAreaFlow = customizeAreaStore
            .observeCustomizeArea(
                displaySite = CustomizeAreaDisplaySite.ElvaRexDetail,
                coroutineScope = viewModelScope,
            )
        val enqueteInHouseBannerFlow = customizeAreaStore
            .observeInHouseBanner(
                displaySite = InHouseBannerDisplaySite.ElvaRexDetailEnquete,
                coroutineScope = viewModelScope,
            )

        // The load is requested before the store is observed. The result arrives through
        // articleMap, not as a return value.
        elvaRexActionCreator.loadDetailItem(getArticleId())

        // mapNotNull skips any map that lacks this id, so state.item stays null until the article
        // is present in the store.
        elvaRexStore
            .articleMap
            .mapNotNull { it[ElvaRexArticleId(getArticleId())] }
            .onEach { item ->
                _state.update { it.copy(item = item) }
                // This check runs on every emission that contains the article. readArticle is
                // called again for as long as the stored copy still reports unread.
                if (item.isUnread) {
                    elvaRexActionCreator.readArticle(getArticleId())
                }
            }.launchIn(viewModelScope)

        // Each signal from this flow is forwarded to the screen as an Error effect. It is dropped
        // if the screen is not collecting at that moment.
        elvaRexStore
            .likeSignals
            .onEach { error ->
                _event.emit(ConsumableEvent(Effect.Error(error)))
            }.launchIn(viewModelScope)

        // Comment signals follow the same path as like signals and become Error effects.
        elvaRexStore
            .commentSignals
            .onEach { event ->
                _event.emit(ConsumableEvent(Effect.Error(event)))
            }.launchIn(viewModelScope)

        // Each new banner list replaces the top banner with the single item that RotatingPicker
        // picks from that list.
        topInHouseBannerFlow
            .onEach { inHouseBannerList ->
                _state.update {
                    it.copy(
                        topInHouseBanner = RotatingPicker.nextItem(inHouseBannerList),
                    )
                }
            }.launchIn(viewModelScope)

        // Each new list replaces the bottom area in the same way, with one picked item.
        bottomCustomizeAreaFlow
            .onEach { customizeAreaList ->
                _state.update {
                    it.copy(
                        bottomCustomizeArea = RotatingPicker.nextItem(customizeAreaList),
                    )
                }
            }.launchIn(viewModelScope)

        // The enquete banner is picked independently of the top banner, even though both come from
        // observeInHouseBanner with different display sites.
        enqueteInHouseBannerFlow
            .onEach { inHouseBannerList ->
                _state.update {
                    it.copy(
                        enqueteInHouseBanner = RotatingPicker.nextItem(inHouseBannerList),
                    )
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Returns the raw Int held in the lazily built id, which is always the articleId passed to the
     * factory.
     */
    fun getArticleId(): Int = elvaRexArticleId.value

    override fun onResume(owner: LifecycleOwner) {
        // The page key embeds the numeric id, e.g. article 123 logs "elvarex_view_123". It is
        // sent on every resume, so returning to the screen logs another page view.
        val pageKey = "elvarex_view_" + getArticleId()
        // This page-view log uses the PageView action, while dispatch uses only Tap and View.
        elvaRexEopLogger.sendSimple(
            service = EopService.ElvaRex,
            action = EopAction.PageView,
            page = TrackingKey.ElvaRexDetail,
            contents = pageKey
        )
    }

    /**
     * These are the contents keys for the EOP logs. Keys ending in 1 belong to the top follow
     * button and keys ending in 2 to the bottom one.
     */
    companion object {
        private const val SPECIAL_TITLE_LOG_KEY =
            "special_title"
        private const val SERIES_TITLE_LOG_KEY =
            "series_title"
        /**
         * A single key is shared by every in-house banner and customize-area click and view. The
         * loggers tell them apart only by their Tap or View action.
         */
        private const val TRACKING_KEY =
            "customize_area"
        private const val FOLLOW_LOG_KEY_1 =
            "follow_writer_1"
        private const val FOLLOW_LOG_KEY_2 =
            "follow_writer_2"
        private const val UNFOLLOW_LOG_KEY_1 =
            "unfollow_writer_1"
        private const val UNFOLLOW_LOG_KEY_2 =
            "unfollow_writer_2"
    }
}
