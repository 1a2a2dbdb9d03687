package com.m3.app.android.domain.discover

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.obrivio.ObrivioAction
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import app.discover.content.DiscoverContent
import discovercontent.ObrivioContent
import discovercontent.DorranexContent
import discovercontent.OnePointDetailContent
import discovercontent.OtherDorranexContent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 発見の記事一覧のStore
 */
internal class DiscoverStore(
  dispatcher: Dispatcher,
  private val repository: DiscoverRepository
) {

  /**
   * Full list shown on the discover screen, sorted newest first after each update; each entry's
   * read state is changed in place by the read handlers below.
   */
  private val _items: MutableStateFlow<List<DiscoverContent>> = MutableStateFlow(emptyList())
  val items: StateFlow<List<DiscoverContent>> = _items.asStateFlow()

  /**
   * Accumulates entries from the filter fetches; each fetch appends and then keeps the first entry
   * per id, so earlier copies win over newer ones.
   */
  private val _detailItems: MutableStateFlow<List<DiscoverContent>> = MutableStateFlow(emptyList())
  val detailItems: StateFlow<List<DiscoverContent>> = _detailItems.asStateFlow()

  /**
   * These flows carry no data; collectors re-read items or detailItems when a signal arrives.
   */
  private val dorranexEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
  val dorranexEventsFlow: SharedFlow<Unit> = dorranexEvents.asSharedFlow()

  private val detailEvents: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 0)
  val detailEventsFlow: SharedFlow<Unit> = detailEvents.asSharedFlow()

  /**
   * Emitted on after a Obrivio fetch, but no public flow exposes it.
   */
  private val obrivioEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

  private val errorEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
  val errorEventsFlow: SharedFlow<Unit> = errorEvents.asSharedFlow()

  private val loadEvents: MutableSharedFlow<Unit> = MutableSharedFlow()
  val loadEventsFlow: SharedFlow<Unit> = loadEvents.asSharedFlow()

  init {
    // Loads the cached list without waiting for the dispatcher, so observers may see the cache
    // before or after a later UpdateAction.
    GlobalScope.launch {
      val cached = repository.fetchAll()
      _items.value = cached
    }
    dispatcher.observe(DiscoverAction::class)
      .onEach { state ->
        when (state) {
          // Refresh clears the list and signals through the error flow, not the load flow.
          DiscoverAction.RefreshAction -> {
            _items.value = emptyList()
            errorEvents.tryEmit(Unit)
          }
          is DiscoverAction.UpdateAction -> {
            // Storeの状態を更新
            val newItems = state.items
              .distinctBy { it.id }
              .sortedByDescending { it.publishedDateTime }
            // Duplicate ids keep their first occurrence, and only then are sorted. For example,
            // ids [a, b, a] with dates [1, 3, 2] give [b(3), a(1)].
            _items.value = newItems

            // 「未読のみ取得」「DORRANEX」「お知らせ」「Obrivio」フィルタの一覧を更新
            repository.cache(newItems)

            // tryEmit never suspends. With no extra buffer it returns false when a collector
            // cannot take the signal at once.
            loadEvents.tryEmit(Unit)
          }
          is DiscoverAction.ErrorAction -> {
            errorEvents.tryEmit(Unit)
          }
          is DiscoverAction.UpdateIsOnlyUnReadAction -> {
            // 「未読のみ取得」一覧を取得
            GlobalScope.launch {
              // Appends rather than replaces, so switching filters keeps earlier entries in
              // detailItems.
              val detailItems = _detailItems.value + repository.getIsOnlyUnRead()
              // 一覧の重複を除去
              _detailItems.value = detailItems.distinctBy { it.id }
              loadEvents.tryEmit(Unit)
            }
          }
          is DiscoverAction.UpdateDorranexAction -> {
            // 「DORRANEX」一覧を取得
            GlobalScope.launch {
              val detailItems = _detailItems.value + repository.getDorranex()
              // 一覧の重複を除去
              _detailItems.value = detailItems.distinctBy { it.id }
              dorranexEvents.tryEmit(Unit)
            }
          }
          is DiscoverAction.UpdateNoticeAction -> {
            // 「お知らせ」一覧を取得
            GlobalScope.launch {
              val detailItems = _detailItems.value + repository.getNotice()
              // 一覧の重複を除去
              _detailItems.value = detailItems.distinctBy { it.id }
              detailEvents.tryEmit(Unit)
            }
          }
          is DiscoverAction.UpdateObrivioAction -> {
            // 「Obrivio」一覧を取得
            GlobalScope.launch {
              val detailItems = _detailItems.value + repository.getObrivio()
              // 一覧の重複を除去
              _detailItems.value = detailItems.distinctBy { it.id }
              obrivioEvents.tryEmit(Unit)
            }
          }
        }
      }
      .launchIn(GlobalScope)
    // The three read handlers below copy the current list, flag one entry and write it back. Two
    // of them running at once can overwrite each other's change.
    dispatcher.observe(DorranexAction.DorranexRefreshAction::class)
      .onEach { state ->
        when (state) {
          is DorranexAction.DorranexRefreshAction.DorranexMarkAsReadFinishAction -> {
            // MRKUNの読了状態を更新
            GlobalScope.launch {
              // 読了済みの一覧を更新する
              val newItems = markDorranexItemRead(_items.value, state.dorranexId)
              _items.value = newItems
              // 「未読のみ取得」「DORRANEX」「お知らせ」「Obrivio」フィルタの一覧を更新
              repository.cache(newItems)
            }
          }
        }
      }
      .launchIn(GlobalScope)
    dispatcher.observe(OnePointDetailAction.MarkAsRead::class)
      .onEach { state ->
        when (state) {
          is OnePointDetailAction.MarkAsRead.Update -> {
            // 発見のお知らせの読了状態を更新
            GlobalScope.launch {
              // 読了済みの一覧を更新する
              val newItems = markOnePointDetailRead(_items.value, state.id)
              _items.value = newItems
              // 「未読のみ取得」「DORRANEX」「お知らせ」「Obrivio」フィルタの一覧を更新
              repository.cache(newItems)
            }
          }
        }
      }
      .launchIn(GlobalScope)
    dispatcher.observe(ObrivioAction.ObrivioLoadAction::class)
      .onEach { state ->
        when (state) {
          is ObrivioAction.ObrivioLoadAction.MarkAsReadFinishAction -> {
            GlobalScope.launch {
              // 読了済みの一覧を更新する
              val newItems = markObrivioItemRead(_items.value, state.obrivioId)
              _items.value = newItems
              // 「未読のみ取得」「DORRANEX」「お知らせ」「Obrivio」フィルタの一覧を更新
              repository.cache(newItems)
            }
          }
          is ObrivioAction.ObrivioLoadAction.ObrivioLoadFinishAction -> {
          }
        }
      }
      .launchIn(GlobalScope)
    // Only the main list is cleared on logout; detailItems keeps its entries.
    dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
      .onEach {_items.value = emptyList() }
      .launchIn(GlobalScope)
  }

  /**
   * Both DorranexContent and OtherDorranexContent share the DorranexMessageBodyId key, so one id marks
   * matching entries of either type. Entries that do not match are returned unchanged.
   */
  private fun markDorranexItemRead(items: List<DiscoverContent>, id: String): List<DiscoverContent> =
    items.map {
      if (it is DorranexContent) {
        if (it.id == DorranexMessageBodyId(id)) {
          return@map DorranexContent(
            id = it.id,
            title = it.title,
            publishedDateTime = it.publishedDateTime,
            summary = it.summary,
            imageUrl = it.imageUrl,
            serviceLabel = it.serviceLabel,
            isRead = true,
            detailUrl = it.detailUrl
          )
        }
      } else if (it is OtherDorranexContent) {
        if (it.id == DorranexMessageBodyId(id)) {
          return@map OtherDorranexContent(
            id = it.id,
            title = it.title,
            publishedDateTime = it.publishedDateTime,
            summary = it.summary,
            imageUrl = it.imageUrl,
            serviceLabel = it.serviceLabel,
            isRead = true,
            detailUrl = it.detailUrl
          )
        }
      }
      return@map it
    }

  /**
   * The Int id is wrapped in OnePointDetailEDetailId before comparing, so it must be the raw value
   * that the wrapper holds.
   */
  private fun markOnePointDetailRead(items: List<DiscoverContent>, id: Int): List<DiscoverContent> =
    items.map {
      if (it is OnePointDetailContent) {
        if (it.id == OnePointDetailEDetailId(id)) {
          return@map OnePointDetailContent(
            id = it.id,
            imageUrl = it.imageUrl,
            detailUrl = it.detailUrl,
            actionPoint = it.actionPoint,
            title = it.title,
            serviceLabel = it.serviceLabel,
            publishedDateTime = it.publishedDateTime,
            isRead = true
          )
        }
      }
      return@map it
    }

  /**
   * Rebuilds the matching ObrivioContent with isRead = true and copies every other field.
   */
  private fun markObrivioItemRead(items: List<DiscoverContent>, id: String): List<DiscoverContent> =
    items.map {
      if (it is ObrivioContent) {
        if (it.id == ObrivioMessageBodyId(id)) {
          return@map ObrivioContent(
            id = it.id,
            title = it.title,
            publishedDateTime = it.publishedDateTime,
            summary = it.summary,
            imageUrl = it.imageUrl,
            isRead = true,
            detailUrl = it.detailUrl
          )
        }
      }
      return@map it
    }
}
