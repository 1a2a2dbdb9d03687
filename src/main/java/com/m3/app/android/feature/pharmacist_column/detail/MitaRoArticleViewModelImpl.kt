/*
 * Drives the detail screen for one pharmacist-column article. It asks MitaRoActionCreator to load
 * the article, then mirrors the store's matching entry and three customize-area choosers into a
 * single UiState, and turns store errors into effects. All collectors are launched in init on
 * viewModelScope, so they stop when the ViewModel is cleared. onUiEvent handles screen events by
 * emitting navigation or share effects and logging EOP events for the MitaRoDetail page, and
 * customize-area taps also go to the customize-area logger and action creator. Several events
 * depend on the article already being in uiState.
 */
package com.m3.app.android.feature.pharmacist_column.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.pharmacist_column.MitaRoActionCreator
import com.m3.app.android.domain.pharmacist_column.MitaRoStore
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger4
import com.m3.app.shared.feature.eop.logEopEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Created through ViewModelFactory so the article id can be passed at runtime while the other
 * dependencies come from Dagger.
 */
class MitaRoArticleViewModelImpl @AssistedInject constructor(
    mitaRoEopLogger: EopLogger4,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    customizeAreaEventLogger: CustomizeAreaEventLogger,
    mitaRoActionCreator: MitaRoActionCreator,
    mitaRoStore: MitaRoStore,
    @Assisted articleId: Int,
) : ViewModel(), MitaRoArticleViewModel {
    @AssistedFactory
    interface ViewModelFactory {
        fun create(articleId: Int): MitaRoArticleViewModelImpl
    }

    private val eopLogger = mitaRoEopLogger
    private val customizeAreaActionCreator = customizeAreaActionCreator
    private val customizeAreaEventLogger = customizeAreaEventLogger

    /**
     * All four slots start null: the article and the top, middle and bottom choosers. Each is
     * filled by its own collector in init, so the screen can see any mix of loaded and unloaded
     * parts.
     */
    private val uiState = MutableStateFlow(MitaRoArticleViewModel.UiState(null, null, null, null))

    override val state = uiState

    /**
     * A replay of 1 keeps the most recent effect for a collector that subscribes later, such as
     * after the view is recreated.
     */
    private val _effects = MutableSharedFlow<Event<MitaRoArticleViewModel.UiEffect>>(1)
    override val effects = _effects

    /**
     * Wraps the constructor's raw Int in MitaRoArticleId on first access, and that first access
     * happens during init.
     */
    private val articleId = lazy { MitaRoArticleId(articleId) }

    init {
        // Each chooser flow is tied to one display site on this screen and is bound to
        // viewModelScope.
        val topChooser = customizeAreaStore.chooserFlow(
            CustomizeAreaDisplaySite.MitaRoDetailTop,
            viewModelScope
        )
        val middleChooser = customizeAreaStore.chooserFlow(
            CustomizeAreaDisplaySite.MitaRoDetailMiddle,
            viewModelScope
        )
        val bottomChooser = customizeAreaStore.chooserFlow(
            CustomizeAreaDisplaySite.MitaRoDetailBottom,
            viewModelScope
        )

        // Picks this article's entry out of the store's loaded articles.
        val articleFlow = mitaRoStore.detailItems.map {
            // Looks up this article's entry in the store's detail items. distinctUntilChanged then
            // drops emissions where the entry equals the previous one, so changes that leave this
            // entry the same don't rewrite uiState.
            it[this.articleId.value]
        }.distinctUntilChanged()

        articleFlow.onEach { article ->
            uiState.update { it.copy(article = article) }
        }.launchIn(viewModelScope)

        // The load is requested after the article collector is launched, so the entry reaches
        // uiState through articleFlow once the store holds it.
        mitaRoActionCreator.loadDetailItem(this.articleId.value)

        // Every store error becomes a ShowError effect, and errors are not filtered by article id.
        mitaRoStore.errors.onEach {
            _effects.emit(Event(MitaRoArticleViewModel.UiEffect.ShowError(it)))
        }.launchIn(viewModelScope)

        // Each chooser value is wrapped in Chooser and written only to its own slot. update is an
        // atomic read-modify-write, so the parallel collectors don't overwrite each other's
        // fields.
        topChooser.onEach { banner -> uiState.update { it.copy(topChooser = Chooser(banner)) } }
            .launchIn(viewModelScope)
        middleChooser.onEach { banner -> uiState.update { it.copy(middleChooser = Chooser(banner)) } }
            .launchIn(viewModelScope)
        bottomChooser.onEach { banner -> uiState.update { it.copy(bottomChooser = Chooser(banner)) } }
            .launchIn(viewModelScope)
    }

    override fun onUiEvent(event: MitaRoArticleViewModel.UiEvent) {
        val eopPage = EopPage.MitaRoDetail
        when (event) {
            MitaRoArticleViewModel.UiEvent.Shown -> {
                // A page view is logged only when the article has already loaded, and for id 42
                // the label is "pcolumn_article_42". If Shown arrives earlier, nothing is logged.
                val article = uiState.value.article
                if (article != null) {
                    logEopEvent(
                        eopLogger,
                        EopService.MitaRo,
                        EopAction.PageView,
                        eopPage,
                        "pcolumn_article_${article.id.value}"
                    )
                }
            }

            is MitaRoArticleViewModel.UiEvent.CustomizeAreaViewed -> {
                customizeAreaEventLogger.logImpression(event.item)
                logEopEvent(
                    eopLogger,
                    EopService.MitaRo,
                    EopAction.View,
                    eopPage,
                    "customize_area"
                )
            }

            is MitaRoArticleViewModel.UiEvent.CustomizeAreaClicked -> {
                // onUiEvent is not suspending, so the effect is emitted from a launched coroutine,
                // and the logging and onTapped calls below run without waiting for the emit.
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            MitaRoArticleViewModel.UiEffect.OpenCustomizeArea(
                                event.item
                            )
                        )
                    )
                }
                customizeAreaEventLogger.logClick(event.item)
                logEopEvent(
                    eopLogger,
                    EopService.MitaRo,
                    EopAction.Tap,
                    eopPage,
                    "customize_area"
                )
                customizeAreaActionCreator.onTapped(event.item)
            }

            is MitaRoArticleViewModel.UiEvent.LatestClicked -> {
                // Latest, ranking and same-series taps all open the tapped item's article. They
                // differ only in the EOP label, and only the ranking label carries the item's id.
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            MitaRoArticleViewModel.UiEffect.OpenArticle(
                                event.item.id
                            )
                        )
                    )
                }
                logEopEvent(
                    eopLogger,
                    EopService.MitaRo,
                    EopAction.Tap,
                    eopPage,
                    "latest"
                )
            }

            is MitaRoArticleViewModel.UiEvent.RankingClicked -> {
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            MitaRoArticleViewModel.UiEffect.OpenArticle(
                                event.item.id
                            )
                        )
                    )
                }
                // For an item with id 7 the label is "ranking_7".
                logEopEvent(
                    eopLogger,
                    EopService.MitaRo,
                    EopAction.Tap,
                    eopPage,
                    "ranking_${event.item.id.value}"
                )
            }

            is MitaRoArticleViewModel.UiEvent.SameSeriesClicked -> {
                viewModelScope.launch {
                    _effects.emit(
                        Event(
                            MitaRoArticleViewModel.UiEffect.OpenArticle(
                                event.item.id
                            )
                        )
                    )
                }
                logEopEvent(
                    eopLogger,
                    EopService.MitaRo,
                    EopAction.Tap,
                    eopPage,
                    "same_series"
                )
            }

            MitaRoArticleViewModel.UiEvent.CoordinationClicked -> {
                val article = uiState.value.article
                // Without a loaded article, both the share effect and the tap log are skipped. The
                // shared text is the title and subtitle joined by one space.
                if (article != null) {
                    viewModelScope.launch {
                        _effects.emit(
                            Event(
                                MitaRoArticleViewModel.UiEffect.ShareArticle(
                                    "${article.title} ${article.subtitle}"
                                )
                            )
                        )
                    }
                    logEopEvent(
                        eopLogger,
                        EopService.MitaRo,
                        EopAction.Tap,
                        eopPage,
                        "coordination"
                    )
                }
            }
        }
    }
}
