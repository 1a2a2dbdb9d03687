/*
 * Turns lounge store state and customize areas into the recommended category screen state, and
 * turns user actions into logging, store actions and queued navigation events. uiState combines
 * the category list, the selected group, the local paging flag and the customize areas, and
 * rebuilds the row list whenever any of them emits. The paging flag additionalLoading is set by
 * onAppearLastItem and cleared by the init collectors when the store emits. Clicks append UiEvents
 * to pendingEvents, where they stay until removeEvent drops them by key.
 */
package com.m3.app.android.feature.lounge.top.recommended

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lounge.LoungeTopic
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import java.net.URI
import kotlinx.coroutines.launch
import com.m3.app.shared.feature.eop.EopSectionA
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class RecommendedCategoryViewModel(
    private val loungeEopLogger: EopSectionA,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val loungeActionCreator: LoungeActionCreator,
    private val loungeStore: LoungeStore,
) : ViewModel() {

    /**
     * True from the moment a next-page request is sent until selectedGroup or categoryEventFlow
     * next emits, and it blocks further page requests in between.
     */
    private val additionalLoading = MutableStateFlow(false)
    /**
     * Queue of navigation requests, kept in click order until removeEvent is called with one of
     * them.
     */
    private val pendingEvents = MutableStateFlow<List<UiEvent>>(emptyList())

    val pendingEventsFlow: StateFlow<List<UiEvent>> = pendingEvents.asStateFlow()

    /**
     * Collected only while the state has subscribers. Before the first combined emission, the
     * default state has an empty title, no rows and isLoading false.
     */
    val uiState: StateFlow<RecommendedCategoryUiState> = combine(
        loungeStore.categoryStates,
        loungeStore.selectedGroup,
        additionalLoading,
        customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.Nonprofit,
            coroutineScope = viewModelScope,
        ),
    ) { states, category, isAdditionalLoading, customizeAreaList ->
        val headerTitle = states.firstOrNull { it.id == LoungeCategoryId.Recommended }?.name.orEmpty()
        // A null selected group means no page has arrived yet, which gives no rows and isLoading
        // true. An empty topic list gives no rows with isLoading false.
        val listItems = category?.let {
            // Reset on each rebuild so that picking starts from position 0 instead of wherever the
            // previous rebuild left it.
            customizeAreaList.position = 0
            if (it.topics.isEmpty()) {
                emptyList<ListItem>()
            } else {
                val topicItems = it.topics.map { topicItem ->
                    ListItem.Topic(topicItem)
                }
                // A customize area, if one is available, goes before the topics at index 3, 13, 23, ...
                topicItems.flatMapIndexed { index, listItem ->
                    val customizeAreaItem = if (index % 10 == 3) {
                        // With 25 topics the slots are indices 3, 13 and 23, so up to three areas
                        // are inserted and the list holds up to 28 rows. A null pick leaves that
                        // slot as the topic alone.
                        RotatingPicker.nextItem(customizeAreaList)
                            ?.let { customizeArea ->
                                ListItem.CustomizeArea(
                                    customizeArea = customizeArea,
                                    key = "customize_area_$index",
                                )
                            }
                    } else {
                        null
                    }
                    listOfNotNull(customizeAreaItem, listItem)
                }
            }
        } ?: emptyList()
        RecommendedCategoryUiState(
            headerTitle = headerTitle,
            listItems = listItems,
            isLoading = category == null,
            isAdditionalLoading = isAdditionalLoading,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RecommendedCategoryUiState(),
        )

    /**
     * Each emission of selectedGroup and each category event clear additionalLoading, so the next
     * onAppearLastItem can request again.
     */
    init {
        loungeStore.selectedGroup.onEach {
            additionalLoading.value = false
        }.launchIn(viewModelScope)

        loungeStore.categoryEventFlow.onEach { event ->
            additionalLoading.value = false
        }.launchIn(viewModelScope)

        // The first page is fetched when the category is shown; until it arrives the screen shows
        // its loading state.
        viewModelScope.launch { loungeActionCreator.loadRecommendedCategoryItem() }
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    /**
     * Logs the click and asks for the areas to be replaced before queuing navigation. The queued
     * event carries the clicked area itself.
     */
    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        pendingEvents.update { it + UiEvent.NavigateToCustomizeArea(customizeArea) }
    }

    fun onClickTopic(topic: LoungeTopic) {
        // The detail URL is turned into a string and parsed again as java.net.URI, whose
        // constructor throws URISyntaxException for a string that is not a valid URI.
        pendingEvents.update { it + UiEvent.NavigateToTopic(LoungeTopicParameter.Url(URI(topic.detailUrl.toString()))) }
    }

    /**
     * Reaching the end loads the next page from the offset the last page gave; none is asked for
     * while one is loading or when the last page said there is no more.
     */
    fun onAppearLastItem() {
        // Returns when the group is not loaded yet or has no next offset. The flag is set before
        // the request, so the last row appearing again does not send a second request for the same
        // offset.
        val nextOffset = loungeStore.selectedGroup.value?.nextOffset ?: return
        if (additionalLoading.value) return
        additionalLoading.value = true
        loungeActionCreator.loadAdditionalRecommendedCategoryItem(nextOffset)
    }

    /**
     * Compare-and-set loop: if another update changes the queue between the read and the write, it
     * reads again and retries, so concurrent appends are not lost. Matching by key removes only
     * this event instance, even when an equal event is queued.
     */
    fun removeEvent(event: UiEvent) {
        do {
            val previous = pendingEvents.value
        } while (!pendingEvents.compareAndSet(previous, previous.filter { it.key != event.key }))
    }
}
