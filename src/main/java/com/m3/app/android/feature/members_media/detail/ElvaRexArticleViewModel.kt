/*
 * Drives an article detail screen: it asks the action creator to load one article, then keeps one
 * State flow filled from the article store and from three customize-area streams. Every collection
 * is started during construction in viewModelScope, so all of them stop when the view model is
 * cleared. Article errors are passed on through errors. Each click handler wraps a navigation or
 * share request in a ui.Event and emits it on events.
 */
package com.m3.app.android.feature.members_media.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import article.Article
import com.m3.app.android.domain.customize_area.Advertisement
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.elvarex.ElvaRexActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.CustomizeAreaMapper
import statehandle.ArticleStateHandle

class ElvaRexArticleViewModel(
  private val savedStateHandle: ArticleStateHandle,
  elvaRexStore: ElvaRexStore,
  actionCreator: ElvaRexActionCreator,
  customizeAreaStore: CustomizeAreaStore,
  private val customizeAreaActionCreator: CustomizeAreaActionCreator,
  val _articleId: String,
) : ViewModel() {
  data class State(
    val item: Article? = null, // maybe `null` while getting actual data.
    val topAdvertisementArea: Advertisement? = null,
    val bottomCustomizeArea: CustomizeArea? = null,
    val inquiryAdvertisementArea: Advertisement? = null,
  )

  interface ViewModelEffect

  sealed class Event {
    data class Detail(val id: ElvaRexArticleId) : Event()
    data class WriterDetail(val id: ElvaRexAuthorId) : Event()
    data class Share(val text: String) : Event()

    data class CustomizeArea(val ca: com.m3.app.android.domain.customize_area.CustomizeArea) : Event()
  }

  val state: MutableStateFlow<State> = MutableStateFlow(State())
  /**
   * With replay = 1, a collector that subscribes late, such as a recreated screen, still gets the
   * latest event.
   */
  val events: MutableSharedFlow<ui.Event<Event>> = MutableSharedFlow(replay = 1)
  /**
   * There is no replay or buffer, so an error emitted while nothing collects is dropped.
   */
  val errors: MutableSharedFlow<Throwable> = MutableSharedFlow()
  /**
   * Builds the id object once, on first use, from the constructor string.
   */
  private val lazyArticleId: Lazy<ElvaRexArticleId> = lazy { ElvaRexArticleId(_articleId) }

  fun currentArticleId() = lazyArticleId.value.value

  val topArea = customizeAreaStore.observeCustomizeAreaChooser(topSite)

  val bottomArea = customizeAreaStore.observeCustomizeAreaChooser(bottomSite)

  val inquiryArea = customizeAreaStore.observeCustomizeAreaChooser(inquirySite)

  init {
    // The load is requested before collection starts.
    actionCreator.loadDetailItem(currentArticleId())

    elvaRexStore
      .articles
      .mapNotNull { it[ElvaRexArticleId(currentArticleId())] }
      .onEach { article -> state.update { it.copy(item = article) } }
      .launchIn(viewModelScope)

    elvaRexStore
      .articleErrors
      .onEach { errors.emit(it) }
      .launchIn(viewModelScope)

    // A null area clears the field instead of keeping the previous ad.
    topArea.onEach { change ->
      state.update { state ->
        state.copy(
          topAdvertisementArea = change.area()?.let { area ->
            CustomizeAreaMapper.toAdvertisement(area)
          },
        )
      }
    }.launchIn(viewModelScope)
    bottomArea.onEach { change ->
      state.update { state ->
        state.copy(
          bottomCustomizeArea = change.area(),
        )
      }
    }.launchIn(viewModelScope)
    inquiryArea.onEach { change ->
      state.update { state ->
        state.copy(
          inquiryAdvertisementArea = change.area()?.let { area -> CustomizeAreaMapper.toAdvertisement(area) },
        )
      }
    }.launchIn(viewModelScope)
  }

  // シェアボタン
  fun onClickShareButton(text: String) {
    // emit suspends, so it is launched in a coroutine and the click handler returns at once.
    viewModelScope.launch {
      events.emit(ui.Event(Event.Share(text)))
    }
  }

  // 広告をタップ
  fun onClickCustomizeArea(ca: CustomizeArea) {
    viewModelScope.launch {
      events.emit(ui.Event(Event.CustomizeArea(ca)))
    }
  }

  fun onClickWriter(item: Article) {
    viewModelScope.launch {
      events.emit(ui.Event(Event.WriterDetail(item.authorId)))
    }
  }

  // 広告タップ
  fun onClickAdvertisement(ad: Advertisement) {
    viewModelScope.launch {
      events.emit(ui.Event(Event.CustomizeArea(ad.toCustomizeArea())))
    }
    // This runs right away in the caller, without waiting for the launched emit to finish.
    customizeAreaActionCreator.logAdvertisementTap(ad, "m3comapp_23_1")
  }

  // 記事をタップ
  fun onClickItem(relatedItem: ElvaRexListItem.Article) {
    viewModelScope.launch {
      events.emit(ui.Event(Event.Detail(relatedItem.id)))
    }
  }

  /**
   * These sites choose which chooser flow feeds each State field.
   */
  companion object {
    val topSite = CustomizeArea.DisplaySite.ElvaRexDetailTop

    val bottomSite = CustomizeArea.DisplaySite.ElvaRexDetailBottom

    val inquirySite = CustomizeArea.DisplaySite.ElvaRexInquiry
  }
}
