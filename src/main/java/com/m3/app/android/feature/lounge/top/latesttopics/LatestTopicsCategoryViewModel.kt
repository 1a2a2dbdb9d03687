/*
 * Builds the screen state for the latest-topics category list and turns user actions into store
 * requests, logging and queued navigation events. Four flows (the category states, the selected
 * topic, the isRefreshing flag and the nonprofit customize-area list) are combined into one
 * StateFlow that lists topics with customize-area entries placed among them. Creating the view
 * model starts two collectors that clear isRefreshing and asks for the first page. Clicks add to
 * an event list that the screen reads from removedItemsFlow and must clear with removeItem after
 * acting on each event.
 */
package com.m3.app.android.feature.lounge.top.latesttopics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.shared.feature.eop.LoungeEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.lounge.LoungeTopic
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import java.net.URI
import kotlinx.coroutines.launch

/**
 * 記事カテゴリスクリーン ViewModel
 *
 * LoungeStore と CustomizeAreaStore の入力（Flow）から UI 状態を組み立てる。
 */
class LatestTopicsCategoryViewModel(
    loungeEopLogger: LoungeEopLogger,
    customizeAreaEventLogger: CustomizeAreaLogger,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
) : ViewModel() {
    /** 追加読み込み中かどうか。ストアの更新を受け取ると false に戻す。 */
    val isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** UI 状態（StateFlow）。カテゴリ一覧・選択中トピック・追加読み込み状態・CustomizeArea を組み合わせて作る。 */
    val uiState: StateFlow<LatestTopicsCategoryUiState> = kotlin.run {
        // The customize-area flow is obtained once, in viewModelScope, before combining. combine
        // emits nothing until each of its four inputs has produced a value.
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.Nonprofit,
            coroutineScope = viewModelScope,
        )
        combine(
            loungeStore.categoryStates,
            loungeStore.selectedTopic,
            isRefreshing,
            customizeAreaFlow,
        ) { categories, selectedTopic, isRefreshing, customizeArea ->
            val latestTopicCategory = categories.firstOrNull { it.id == LoungeCategoryId.LatestTopics }
            // With no selected topic yet, the list is empty and isLoading below is true. Any topic
            // list, even an empty one, ends the loading state.
            val items = selectedTopic?.topics?.toListItems(customizeArea) ?: emptyList()

            // headerTitle falls back to an empty string when no category has the LatestTopics id.
            LatestTopicsCategoryUiState(
                headerTitle = latestTopicCategory?.name.orEmpty(),
                listItems = items,
                isLoading = selectedTopic == null,
                isAdditionalLoading = isRefreshing,
            )
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = LatestTopicsCategoryUiState(),
            )
    }

    /**
     * Navigation events waiting for the screen; removeItem drops each once handled.
     */
    private val removedItems: MutableStateFlow<List<LatestTopicsNavigationEvent>> = MutableStateFlow(emptyList())

    /** [removeItem] で要素を取り除けるイベント一覧（読み取り専用で公開） */
    val removedItemsFlow: StateFlow<List<LatestTopicsNavigationEvent>> = removedItems.asStateFlow()

    /**
     * This property and the next four expose the constructor arguments exactly as they were passed
     * in.
     */
    val eopLogger: LoungeEopLogger = loungeEopLogger

    val customizeAreaEventLogger: CustomizeAreaLogger = customizeAreaEventLogger

    val customizeAreaActionCreator: CustomizeAreaActionCreator = customizeAreaActionCreator

    val loungeActionCreator: LoungeActionCreator = loungeActionCreator

    val loungeStore: LoungeStore = loungeStore

    init {
        // An emission from either store flow clears isRefreshing. After a page arrives or a
        // category event is seen, onAppearLastItem may request again.
        loungeStore.selectedTopic
            .onEach { isRefreshing.value = false }
            .launchIn(viewModelScope)
        loungeStore.categoryEventFlow.onEach {
            isRefreshing.value = false
        }.launchIn(viewModelScope)
        // The first page is fetched when the category is shown; until it arrives the screen shows
        // its loading state.
        viewModelScope.launch { loungeActionCreator.loadLatestTopicsCategoryItem() }
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    /**
     * The click is logged and the area is handed to the action creator before navigation is
     * queued. The event stays queued until removeItem drops it.
     */
    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        removedItems.update { it + LatestTopicsNavigationEvent.NavigateToCustomizeArea(customizeArea) }
    }

    fun onClickTopic(topic: LoungeTopic) {
        // URI(...) throws URISyntaxException if the text of detailUrl is not a valid URI.
        removedItems.update { it + LatestTopicsNavigationEvent.NavigateToTopic(LoungeTopicParameter.Url(URI(topic.detailUrl.toString()))) }
    }

    /**
     * Reaching the end loads the next page from the offset the last page gave; none is asked for
     * while one is loading or when the last page said there is no more.
     */
    fun onAppearLastItem() {
        // Example: with nextOffset 20 and isRefreshing false, the flag is set and the request
        // starts from 20. A second call before the store emits stops at the isRefreshing check,
        // and a null nextOffset stops here.
        val nextOffset = loungeStore.selectedTopic.value?.nextOffset ?: return
        if (isRefreshing.value) return
        isRefreshing.value = true
        loungeActionCreator.loadAdditionalLatestTopicsCategoryItem(nextOffset)
    }

    /**
     * [event] と同じキーを持つ要素を一覧から取り除く。
     */
    fun removeItem(event: LatestTopicsNavigationEvent) {
        // Matching is by debugName, so every queued event with that name is dropped, not only the
        // given instance.
        removedItems.update { all -> all.filter { it.debugName != event.debugName } }
    }

    /** トピックを表示用項目に変換し、10 件ごとの 4 件目（index % 10 == 3）の前に CustomizeArea を挿入する */
    private fun List<LoungeTopic>.toListItems(
        customizeArea: CustomizeAreaList,
    ): List<LatestTopicsItem> {
        // position is reset to 0 on each recompute, before RotatingPicker.nextItem is called with
        // this same list object.
        customizeArea.position = 0
        if (this.isEmpty()) return emptyList()
        // Example: 25 topics give insertion points at indexes 3, 13 and 23. If an area is picked
        // each time, the result has 28 items, keyed customize_area_3, customize_area_13 and
        // customize_area_23.
        return this.map { LatestTopicsItem.Topic(it) }.flatMapIndexed { index, topic ->
            if (index % 10 == 3) {
                // The id comes from the topic index, so list keys for area items stay the same
                // each time the state is recomputed.
                val area = RotatingPicker.nextItem(customizeArea)
                // When nextItem returns null, the topic is kept with no area before it.
                if (area != null) {
                    listOf(
                        LatestTopicsItem.CustomizeArea(
                            customizeArea = area,
                            key = "customize_area_$index",
                        ),
                        topic,
                    )
                } else {
                    listOf(topic)
                }
            } else {
                listOf(topic)
            }
        }
    }
}
