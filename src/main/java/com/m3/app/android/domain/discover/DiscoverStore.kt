package com.m3.app.android.domain.discover

import app.discover.content.DiscoverContent
import app.discover.content.DiscoverDorranexContent
import app.discover.content.DiscoverMyDorranexContent
import app.discover.content.DiscoverObrivioContent
import app.discover.content.ItemBadge
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.obrivio.ObrivioAction
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 発見の記事一覧のStore
 */
class DiscoverStore(
  dispatcher: Dispatcher,
  private val repository: DiscoverCache
) {

  /**
   * Top contents (the TopContentsLoaded list).
   */
  private val mutableItems: MutableStateFlow<List<DiscoverContent>> = MutableStateFlow(emptyList())
  val items: StateFlow<List<DiscoverContent>> = mutableItems.asStateFlow()

  /**
   * Full contents list shown on the discover screen; restored from the cache at start.
   */
  private val mutableDetailItems: MutableStateFlow<List<DiscoverContent>> = MutableStateFlow(emptyList())
  val detailItems: StateFlow<List<DiscoverContent>> = mutableDetailItems.asStateFlow()

  /**
   * Signals the end of a full-list load, successful or not.
   */
  private val dorranexEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
  val dorranexEventsFlow: SharedFlow<Unit> = dorranexEvents.asSharedFlow()

  /**
   * Where a tapped content leads; the latest one is replayed to a new collector until logout.
   */
  private val detailEvents: MutableSharedFlow<ConsumableEvent<DeepLinkDestination>> = MutableSharedFlow(replay = 1)
  val detailEventsFlow: SharedFlow<ConsumableEvent<DeepLinkDestination>> = detailEvents.asSharedFlow()

  /**
   * Failures of the top contents load; no public flow exposes it.
   */
  private val obrivioEvents: MutableSharedFlow<AppException> = MutableSharedFlow()

  private val errorEvents: MutableSharedFlow<AppException> = MutableSharedFlow()
  val errorEventsFlow: SharedFlow<AppException> = errorEvents.asSharedFlow()

  private val loadEvents: MutableSharedFlow<AppException> = MutableSharedFlow()
  val loadEventsFlow: SharedFlow<AppException> = loadEvents.asSharedFlow()

  init {
    // Loads the cached list without waiting for the dispatcher, so observers may see the cache
    // before or after a later Succeeded.
    GlobalScope.launch { loadInitialDiscovers() }
    dispatcher.observe(DiscoverAction::class)
      .onEach { handleDiscoverAction(it) }
      .launchIn(GlobalScope)
    // The read handlers below copy the current list, flag one entry and write it back.
    dispatcher.observe(DorranexAction.DorranexRefreshAction::class)
      .onEach { markDorranexRead(it) }
      .launchIn(GlobalScope)
    dispatcher.observe(ObrivioAction.ObrivioLoadAction::class)
      .onEach { markObrivioRead(it) }
      .launchIn(GlobalScope)
    dispatcher.observe(OnePointDetailAction.MarkAsRead::class)
      .onEach { handleOnePointDetailRead(it) }
      .launchIn(GlobalScope)
    dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
      .onEach { handleLogoutComplete() }
      .launchIn(GlobalScope)
  }

  /**
   * Leaves the detail items unchanged when the cache returns null, so nothing is overwritten with an
   * empty list.
   */
  private suspend fun loadInitialDiscovers() {
    repository.getContentsCache()?.let { cachedDiscovers ->
      mutableDetailItems.value = cachedDiscovers
    }
  }

  /**
   * Routes each action to the matching flow or state; a failure only reaches the flow for its
   * location.
   */
  private suspend fun handleDiscoverAction(action: DiscoverAction) {
    when (action) {

      is DiscoverAction.Failed -> when (action.location) {
        DiscoverAction.ErrorLocation.Top -> {
          obrivioEvents.emit(action.exception)
        }

        // Emits on dorranexEvents before the error, the same signal Succeeded sends, so list
        // listeners hear about both outcomes.
        DiscoverAction.ErrorLocation.List -> {
          dorranexEvents.emit(Unit)
          errorEvents.emit(action.exception)
        }

        DiscoverAction.ErrorLocation.Detail -> {
          loadEvents.emit(action.exception)
        }
      }

      is DiscoverAction.Loaded -> {
        detailEvents.emit(ConsumableEvent(action.destination))
      }

      is DiscoverAction.Succeeded -> {
        dorranexEvents.emit(Unit)
        // Updates the in-memory state before saving, so observers see new items even if the
        // save is slow.
        mutableDetailItems.value = action.discovers
        repository.updateContentsCache(action.discovers)
      }

      is DiscoverAction.TopContentsLoaded -> {
        mutableItems.value = action.discovers
      }

    }
  }

  /**
   * Marks the item read in both lists so detail and selected views stay consistent.
   */
  private fun markDorranexRead(action: DorranexAction.DorranexRefreshAction) {
    mutableDetailItems.update { discovers ->
      markDorranexItemRead(discovers, action.messageBodyId)
    }
    mutableItems.update { discovers ->
      markDorranexItemRead(discovers, action.messageBodyId)
    }
  }

  /**
   * Marks the item read by id in both the detail list and the selected list.
   */
  private fun markObrivioRead(action: ObrivioAction.ObrivioLoadAction) {
    mutableDetailItems.update { discovers ->
      markObrivioItemRead(discovers, action.messageBodyId)
    }
    mutableItems.update { discovers ->
      markObrivioItemRead(discovers, action.messageBodyId)
    }
  }

  /**
   * Applies the read mark by eDetailId to both lists.
   */
  private fun handleOnePointDetailRead(action: OnePointDetailAction.MarkAsRead) {
    mutableDetailItems.update { discovers ->
      markOnePointDetailRead(discovers, action.id)
    }
    mutableItems.update { discovers ->
      markOnePointDetailRead(discovers, action.id)
    }
  }

  /**
   * Clears the cache first and then resets the replay cache, so no later collector receives the old
   * detail event.
   */
  @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
  private suspend fun handleLogoutComplete() {
    repository.clearCache()
    mutableItems.value = emptyList()
    mutableDetailItems.value = emptyList()
    detailEvents.resetReplayCache()
  }

  /**
   * Both DiscoverDorranexContent and DiscoverMyDorranexContent share the DorranexMessageBodyId key, so
   * one id marks matching entries of either type. Entries that do not match are returned unchanged.
   */
  private fun markDorranexItemRead(items: List<DiscoverContent>, id: String): List<DiscoverContent> =
    items.map {
      if (it is DiscoverDorranexContent && it.id == DorranexMessageBodyId(id)) {
        it.copy(hasRead = true)
      } else if (it is DiscoverMyDorranexContent && it.id == DorranexMessageBodyId(id)) {
        it.copy(hasRead = true)
      } else {
        it
      }
    }

  /**
   * Rebuilds the matching DiscoverObrivioContent with hasRead = true and keeps every other field.
   */
  private fun markObrivioItemRead(items: List<DiscoverContent>, id: String): List<DiscoverContent> =
    items.map {
      if (it is DiscoverObrivioContent && it.id == ObrivioMessageBodyId(id)) it.copy(hasRead = true) else it
    }

  /**
   * The Int id is wrapped in OnePointDetailEDetailId before comparing; a marked one-point detail is
   * no longer to be answered.
   */
  private fun markOnePointDetailRead(items: List<DiscoverContent>, id: Int): List<DiscoverContent> =
    items.map {
      if (it is ItemBadge && it.id == OnePointDetailEDetailId(id)) it.copy(notAnsweredYet = false) else it
    }
}
