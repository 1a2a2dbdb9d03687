/*
 * Builds the conference top screen from two RecyclerViews, a category button list and an item
 * list, each backed by a SectionAdapter whose ListSection is refilled from the view model. Each
 * piece of the UI collects its own slice of viewModel.uiState, mapped and passed through
 * distinctUntilChanged, and only while the view lifecycle allows it. The progress and list
 * collectors both write to one shared itemsSection, and the list collector also drives scrolling,
 * visible-item tracking and the endless-scroll listener. Navigation events go to
 * NavigationCollector while the fragment is started, and onResume sends a page view and re-reports
 * the visible rows.
 */
package com.m3.app.android.feature.conference.top

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.fragment.viewBindingFragment
import app.image.ImageUrlBuilder
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.R
import com.m3.app.android.feature.conference.databinding.ConferenceFragmentTopBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.SettingNavigator
import com.m3.app.android.util.VisibleItemTracker
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listitem.ButtonItem
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem
import app.listitem.MessageItem
import app.listitem.ProgressItem
import app.listitem.TitleItem
import app.ui.EndlessScrollListener
import section.ListSection
import section.SectionAdapter
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import section.SectionItem

@AndroidEntryPoint
class ConferenceTopFragment : Hilt_ConferenceTopFragment() {

  /**
   * These lateinit fields are read by the row builders and by NavigationCollector, so reading them
   * before injection throws.
   */
  @Inject
  lateinit var conferenceUrlConverter: ImageUrlBuilder
  @Inject
  lateinit var settingsNavigator: SettingNavigator
  @Inject
  lateinit var commonNavigator: DeepLinkNavigatorImpl
  @Inject
  lateinit var conferenceNavigator: ConferenceNavigator

  /**
   * The view model is scoped to this fragment through viewModels(), so every collector in
   * onViewCreated reads the same uiState.
   */
  val viewModel: ConferenceTopViewModel by viewModels()

  private val binding: ConferenceFragmentTopBinding by viewBindingFragment(ConferenceFragmentTopBinding::bind)

  // カテゴリーリスト
  private val categoryAdapter = SectionAdapter<SectionItem>()

  // 学会リスト
  val itemAdapter = SectionAdapter<SectionItem>()

  // トラッキング
  private var paginationHelper: VisibleItemTracker? = null

  override fun onResume() {
    super.onResume()
    // 学会画面トラッキング
    viewModel.eopLogger.sendSimple(EopService.Conference, EopAction.PageView, TrackingKey.ConferenceTopPage, "conference_top")

    // This re-reports the rows that are visible on each resume; the safe call skips it while
    // paginationHelper is still null, which it is until onViewCreated has run.
    paginationHelper?.reportVisibleItems()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.swipeRefresh.apply {
      setColorSchemeResources(R.color.on_surface_disabled)
      setOnRefreshListener(ConferenceTopRefreshListener(this@ConferenceTopFragment))
    }

    // プルリフレの表示状態を監視
    viewModel.uiState
      .map { it.isRefreshIndicatorVisible }
      .distinctUntilChanged()
      .onEach { isVisible ->
        binding.swipeRefresh.isRefreshing = isVisible
      }
      .flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)

    // A new section is made for each view, and each distinct categoryControllerItems value
    // replaces all of its buttons through setItems.
    val categoryListSection = ListSection()
    binding.categoryList.apply {
      adapter = categoryAdapter
      layoutManager = LinearLayoutManager(requireContext())
      // Turning off the item animator stops change animations from running each time the section
      // is replaced whole.
      itemAnimator = null
    }

    // カテゴリーリスト
    viewModel.uiState
      .map { it.categoryControllerItems }
      .distinctUntilChanged()
      .onEach { tabs ->
        categoryListSection.setItems(tabs.map {
          // Each tab becomes a ButtonItem keyed by its id and highlighted when isSelected is true.
          ButtonItem(
            item = it.id,
            name = it.title,
            highlighted = it.isSelected,
            onClick = ConferenceTopRowClickHandler(this@ConferenceTopFragment, it, 2)
          )
        })
      }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)

    categoryAdapter.addSection(categoryListSection)

    // 2ページ目以降の読み込み
    val manager = LinearLayoutManager(requireContext())
    // The listener gets the same LinearLayoutManager that itemList uses, so it reads the positions
    // of the list it watches; the list collector resets it after each rebuild.
    val additionalLoadScrollListener = EndlessScrollListener(manager, ConferenceTopClickHandler(this, 1))

    binding.itemList.apply {
      adapter = itemAdapter
      layoutManager = manager
      itemAnimator = null
      addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
      additionalLoadScrollListener.also {
        addOnScrollListener(it)
      }
      // A second scroll listener shares that manager and receives the fragment itself.
      addOnScrollListener(ConferenceTopScrollListener(manager, this@ConferenceTopFragment))
    }

    // トラッキング設定
    paginationHelper = VisibleItemTracker(binding.itemList) { position ->
      ConferenceTopDispatchHandler(0, this).invoke(setOf(position))
    }

    // The progress collector and the list collector both write to this one section, which is the
    // only section in itemAdapter.
    val itemsSection = ListSection()

    // プログレス
    viewModel.uiState
      .map { it.isLoadingVisible }
      .distinctUntilChanged()
      .onEach {
        // When loading turns on, a ProgressItem is appended to the shared section; when it turns
        // off, clear is called on that same section.
        if (it) {
          itemsSection.add(ProgressItem())
        } else {
          itemsSection.clear()
        }
      }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)

    // リスト
    viewModel.uiState
      .map { it.categoryTitle to it.listItems }
      .distinctUntilChanged()
      .onEach { (categoryTitle, listItems) ->
        val buttons = if (viewModel.uiState.value.headerButtonsVisible) {
          // headerButtonsVisible is read from the current state and is not part of the distinct
          // key, so a change to it alone does not rebuild the list.
          listOf(
            ConferenceTopButtonsItem(
              onClickDisease = ConferenceTopCallback(this@ConferenceTopFragment, 0),
              onClickSearch = ConferenceTopClickHandler(this@ConferenceTopFragment, 0),
            )
          )
        } else {
          emptyList()
        }
        // Every rebuild starts with the optional header buttons and then a TitleItem.
        val items = buttons + listOf(TitleItem(viewModel.uiState.value.categoryTitle))

        if (listItems.isEmpty()) {
          // For an empty list the section gets the header rows plus one message formatted with the
          // category title.
          itemsSection.setItems(items + listOf(
            MessageItem(
              getString(
                R.string.conference_message_empty_list,
                categoryTitle
              )
            )
          ))
          // This leaves the lambda, so for an empty list neither the scroll below nor
          // additionalLoadScrollListener.reset() runs.
          return@onEach
        } else {
          // listPosition is an adapter position that counts the header rows; for example, 5 with
          // buttons visible gives 2 header rows, so row 5 is the fourth list item.
          val unreadCount = viewModel.uiState.value.listPosition
          // A non-null listPosition clears the section before the new rows are set.
          if (unreadCount != null) {
            itemsSection.clearItems()
          }
          // The when expression has no else branch, so it compiles only if these four cases cover
          // every ListItem subtype.
          itemsSection.setItems(items + listItems.map { listItem ->
            when (listItem) {
              is ConferenceTopViewModel.State.ListItem.Ca -> CustomizeAreaItem(
                customizeArea = listItem.ca,
                showBottomBorder = false,
                onClick = ConferenceTopItemClickHandler(this@ConferenceTopFragment, listItem, 1),
              )

              is ConferenceTopViewModel.State.ListItem.Conference ->
                ConferenceTopListItem(
                  item = listItem.item,
                  conferenceUrlConverter = conferenceUrlConverter,
                  onClick = ConferenceTopItemClickHandler(this@ConferenceTopFragment, listItem, 0),
                )

              is ConferenceTopViewModel.State.ListItem.ConferenceRanking ->
                ConferenceListItem(
                  item = listItem.item,
                  rank = listItem.rank,
                  conferenceUrlConverter = conferenceUrlConverter,
                  onClick = ConferenceTopRowClickHandler(this@ConferenceTopFragment, listItem, 0),
                )

              is ConferenceTopViewModel.State.ListItem.InHouseBanner -> InHouseBannerItem(
                listItem.inHouseBanner,
                ConferenceTopRowClickHandler(this@ConferenceTopFragment, listItem, 1),
              )
            }
          })

          // The scroll runs after setItems so that the target row already exists; the tracker is
          // then reset so visible rows are counted anew from that position.
          if (unreadCount != null) {
            // 未読の位置にスクロール
            manager.scrollToPositionWithOffset(unreadCount, 0)
            // トラッキングの表示位置をリセット
            paginationHelper?.resetTracker()
          }

        }

        // ロード状態を初期化: lets the endless listener treat the new list as a fresh start.
        // Otherwise a stale total could block or trigger page loads.
        additionalLoadScrollListener.reset()
      }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)

    itemAdapter.addSection(itemsSection)

    // 新規投稿ボタン
    binding.fab.setOnClickListener(ConferenceTopClickListener(0, this))

    // Each error shows a snackbar in errorCoordinatorLayout whose action runs
    // ConferenceTopCallback(this, 1).
    viewModel.errorFlow.onEach { error ->
      showErrorSnackbar(
        binding.errorCoordinatorLayout,
        error,
        ErrorSnackbarAction(ConferenceTopCallback(this, 1)),
      )
    }.flowWithLifecycle(viewLifecycleOwner.lifecycle)
      .launchIn(viewLifecycleOwner.lifecycleScope)


    // The job lives in the view lifecycle scope, but it collects only while the fragment itself is
    // STARTED, and it is cancelled when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch {
      this@ConferenceTopFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Events already marked handled are filtered out, so an event that is delivered again does
        // not navigate twice.
        viewModel.eventFlow.filter { !it.handled }.collect(NavigationCollector(fragment = this@ConferenceTopFragment))
      }
    }
  }

  companion object
}
