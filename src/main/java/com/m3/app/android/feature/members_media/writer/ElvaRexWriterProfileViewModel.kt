/*
 * Backs a writer profile screen. On construction it asks the action creator to load the writer's
 * detail. It then merges three streams into one UiState: the store's author map filtered to this
 * author id, the store's author errors, and the customize area chosen for a fixed display site.
 * Clicks become navigation events wrapped in Event.
 */
package com.m3.app.android.feature.members_media.writer

import action.MembersMediaActionCreator
import analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import model.ElvaRexAuthor
import model.ElvaRexItem
import ui.Event
import uistate.UiStateChange

internal class ElvaRexWriterProfileViewModel(
    private val analytics: Analytics,
    elvaRexStore: ElvaRexStore,
    elvaRexActionCreator: MembersMediaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val _authorId: String,
) : ViewModel() {
  /**
   * Built once on first access; getAuthorId reuses this id for the load request and for every
   * author-map lookup.
   */
  private val authorIdLazy = lazy { ElvaRexAuthorId(_authorId) }

  fun getAuthorId(): ElvaRexAuthorId = authorIdLazy.value

  companion object {
    /**
     * The fixed site passed to observeCustomizeAreaChooser, so this screen only shows the area
     * chosen for that site.
     */
    val displaySite: CustomizeArea.DisplaySite = CustomizeArea.DisplaySite.ElvaRexDetailBottom
  }

  data class UiState(
      val item: ElvaRexAuthor? = null,
      val bottomCustomizeArea: CustomizeArea? = null,
  ) {
    override fun toString(): String =
        "State(item=$item, bottomCustomizeArea=$bottomCustomizeArea)"
  }

  sealed interface UiEvent

  sealed class NavigationEvent {
    data class OpenDetail(val id: ElvaRexArticleId) : NavigationEvent() {
      override fun toString(): String = "Detail(id=${id})"
    }

    data class OpenCustomizeArea(val ca: CustomizeArea) :
        NavigationEvent() {
      override fun toString(): String = "CustomizeArea(ca=${ca})"
    }
  }

  /**
   * Each collector changes only its own field through copy, so author updates and customize-area
   * updates do not overwrite each other.
   */
  internal val state: MutableStateFlow<UiState> = MutableStateFlow(UiState())

  /**
   * replay = 1 lets a collector that subscribes after a click still receive the most recent
   * navigation event.
   */
  internal val navigationEvents = MutableSharedFlow<Event<NavigationEvent>>(replay = 1)

  /**
   * No replay or buffer, so an error emitted while nothing collects is dropped.
   */
  internal val errors = MutableSharedFlow<Throwable>()

  private val _bottomCustomizeArea: StateFlow<UiStateChange> =
      customizeAreaStore.observeCustomizeAreaChooser(displaySite)

  init {
    // The load is requested before the subscriptions. mapNotNull skips author maps that lack this
    // id, so item stays null until the author appears.
    elvaRexActionCreator.loadWriterDetailItem(getAuthorId())

    // ストアから受け取った最新の状態をStateにセットする
    elvaRexStore
        .authors
        .mapNotNull { it[getAuthorId()] }
        .onEach { author -> state.update { it.copy(item = author) } }
        .launchIn(viewModelScope)

    // ストアから発生したエラーを受け取る
    elvaRexStore.authorErrors.onEach { errors.emit(it) }.launchIn(viewModelScope)

    // カスタマイズエリアを購読
    _bottomCustomizeArea
        .onEach { uiStateChangeCustomizeArea ->
          state.update { it.copy(bottomCustomizeArea = uiStateChangeCustomizeArea.area()) }
        }
        .launchIn(viewModelScope)
  }

  fun onClickCustomizeArea(ca: CustomizeArea) {
    // emit is a suspend function, so it runs in viewModelScope.
    viewModelScope.launch {
      navigationEvents.emit(Event(NavigationEvent.OpenCustomizeArea(ca)))
    }
  }

  fun onClickItem(item: ElvaRexItem) {
    viewModelScope.launch {
      navigationEvents.emit(Event(NavigationEvent.OpenDetail(item.id)))
    }
  }
}
