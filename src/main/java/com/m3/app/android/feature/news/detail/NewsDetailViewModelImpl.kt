/*
 * Backs a pager of news articles: the list of detail parameters and the current page index live in
 * a state flow, and one-shot effects go out through a shared flow wrapped in ConsumableEvent. On
 * construction it starts collectors in viewModelScope. They save browsing history for the shown
 * article, turn content clicks into FinishAll and news errors into ShowError, request banners and
 * customize areas, and log the launch. dispatch moves the page index within the list's bounds and
 * logs taps. onCreate must be called with the screen's lifecycle owner for deep links to become
 * effects.
 */
package com.m3.app.android.feature.news.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.feature.news.detail.NewsDetailViewModel.Effect
import com.m3.app.android.feature.news.detail.NewsDetailViewModel.Event
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * Built only through the assisted factory. currentPage must be a valid index into
 * detailParameterList, because the init block indexes the list with it directly, so an empty list
 * or an out-of-range page throws when the combine first runs.
 */
class NewsDetailViewModelImpl @AssistedInject constructor(
  browsingHistoryActionCreator: BrowsingHistoryActionCreator,
  private val newsEopLogger: EopLogger,
  contentsStore: ContentsStore,
  customizeAreaActionCreator: CustomizeAreaActionCreator,
  private val deepLinkStore: DeepLinkStore,
  newsStore: NewsStore,
  @Assisted detailParameterList: List<NewsDetailParameter>,
  @Assisted currentPage: Int,
  @Assisted launcherId: LauncherId
) : ViewModel(), NewsDetailViewModel {

  @AssistedFactory
  interface NewsDetailViewModelFactory {
    fun create(
      detailParameterList: List<NewsDetailParameter>,
      currentPage: Int,
      launcherId: LauncherId
    ): NewsDetailViewModelImpl
  }

  override val state = MutableStateFlow(
    NewsDetailViewModel.State(
      detailParameterList = detailParameterList,
      currentPage = currentPage
    )
  )
  /**
   * Has no replay and no buffer, so emit suspends until subscribers take the value, and effects
   * emitted while nobody collects are lost.
   */
  private val events = MutableSharedFlow<ConsumableEvent<Effect>>()
  override val effects: Flow<ConsumableEvent<Effect>> = events

  /**
   * The combine runs again whenever the details map or the state changes, so loading an article or
   * turning the page both lead to a history save for the page now shown.
   */
  init {
    // 表示ページの記事
    combine(newsStore.details, state) { articles, state ->
      val detailParameter = state.detailParameterList[state.currentPage]
      // Returns null until the article is in the details; filterNotNull drops it, so history is
      // saved only for a loaded article.
      val article = articles[detailParameter.articleId]
        ?: return@combine null

      // distinctUntilChanged compares the Pair by value, so a details update that leaves the shown
      // article's title unchanged does not save history a second time.
      Pair(article.title, BrowsingHistoryService.NewsDetail(detailParameter))
    }
      .filterNotNull()
      .distinctUntilChanged()
      .onEach { (title, detail) -> browsingHistoryActionCreator.saveHistory(title, detail) }
      .launchIn(viewModelScope)

    // Any content click closes the whole stack through FinishAll, not only this screen.
    contentsStore.clickEvents
      .onEach { events.emit(ConsumableEvent(Effect.FinishAll)) }
      .launchIn(viewModelScope)
    newsStore.errorEvents
      .onEach { error -> events.emit(ConsumableEvent(Effect.ShowError(error))) }
      .launchIn(viewModelScope)

    // These loads run once per view model and are not repeated when the page changes.
    customizeAreaActionCreator.loadMtBanners(
      from = "m3comapp_3_2",
      displaySites = listOf(MtBannerDisplaySite.NewsDetail)
    )
    customizeAreaActionCreator.loadCustomizeAreas(
      from = "m3comapp_3_2",
      displaySites = listOf(CustomizeAreaDisplaySite.NewsDetail)
    )

    newsEopLogger.logLaunch(
      service = EopService.News,
      page = TrackingKey.NewsDetail,
      launcherId = launcherId,
    )
  }

  override fun dispatch(event: Event) {
    when (event) {
      Event.ClickClose -> {
        viewModelScope.launch { events.emit(ConsumableEvent(Effect.Finish)) }
      }

      // The index is capped at size - 1. With three articles, page 2 stays 2, so the state does
      // not change, but the tap is still logged.
      Event.ClickArrowDown -> {
        val currentPage = state.value.currentPage
        state.update {
          it.copy(
            currentPage = if (currentPage < state.value.detailParameterList.size - 1) {
              currentPage + 1
            } else {
              currentPage
            }
          )
        }
        newsEopLogger.sendSimple(
          service = EopService.News,
          action = EopAction.Tap,
          page = TrackingKey.NewsDetail,
          contents = "arrow_down",
        )
      }

      // The index stops at 0. On the first page the press leaves the state unchanged, but the tap
      // is still logged.
      Event.ClickArrowUp -> {
        val currentPage = state.value.currentPage
        state.update {
          it.copy(
            currentPage = if (currentPage > 0) {
              currentPage - 1
            } else {
              currentPage
            }
          )
        }
        newsEopLogger.sendSimple(
          service = EopService.News,
          action = EopAction.Tap,
          page = TrackingKey.NewsDetail,
          contents = "arrow_up",
        )
      }
    }
  }

  /**
   * repeatOnLifecycle stops collecting below STARTED and starts again on return, so deep links are
   * forwarded only while the screen is started. The handled flag is set after the emit, so an
   * event seen again after a restart is not sent twice.
   */
  override fun onCreate(owner: LifecycleOwner) {
    owner.lifecycleScope.launch {
      owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        deepLinkStore.events.collect { event ->
          if (!event.handled) {
            events.emit(ConsumableEvent(Effect.DeepLink(event.content.appDeepLink)))
            event.handled = true
          }
        }
      }
    }
  }
}
