/*
 * Builds the group menu's screen state by combining the lounge store's category list with its
 * selected member, and keeps a queue of navigation events that the screen reads and then removes.
 * The header title comes from the category whose id is LoungeCategoryId.Groups, and the tags come
 * from the selected member. The screen counts as loading while that member is null. The init block
 * asks the action creator to fetch the group items. onClickGroupTag adds an event to the queue and
 * consumeEvent takes it out again by its label.
 */
package com.m3.app.android.feature.lounge.top.groups

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.shared.feature.eop.LoungeEopLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * グループメニュー ViewModel
 *
 * @property loungeEopLogger EOP ロガー
 * @param loungeStore ラウンジストア
 */
class GroupsCategoryViewModel(private val loungeEopLogger: LoungeEopLogger, private val loungeActionCreator: LoungeActionCreator, loungeStore: LoungeStore) : ViewModel() {
    /**
     * グループメニューの画面状態
     */
    val uiState: StateFlow<GroupsCategoryUiState> = combine(
        loungeStore.categoryStates,
        loungeStore.selectedMember,
    ) { categories, group ->
        // カテゴリ情報を取得
        val category = categories.find { it.id == LoungeCategoryId.Groups }
        // If no category has the Groups id, or its name is null, the title becomes an empty string
        // rather than null.
        val headerTitle = category?.name.orEmpty()

        // ローディング中はタグ一覧を空にしてタイトルだけを表示する
        val tags = group?.tags.orEmpty()

        // isLoading is true exactly when selectedMember is null; a member that has no tags gives
        // an empty tag list with isLoading false.
        GroupsCategoryUiState(
            headerTitle = headerTitle,
            tags = tags,
            isLoading = group == null,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = GroupsCategoryUiState(),
    )

    /**
     * Navigation events waiting for the screen; each is removed once handled.
     */
    private val _events = MutableStateFlow<List<GroupsCategoryEvent>>(emptyList())

    /**
     * 画面イベント一覧
     */
    val events: StateFlow<List<GroupsCategoryEvent>> = _events.asStateFlow()

    init {
        // The tags are fetched when the category is shown; until they arrive it shows loading.
        viewModelScope.launch { loungeActionCreator.loadGroupsCategoryItem() }
    }

    fun onClickGroupTag(groupTag: LoungeGroupTag) {
        // Appends instead of replacing, so two quick taps queue two events, each with its own
        // random label.
        _events.update { it + GroupsCategoryEvent.NavigateToGroupList(groupTag) }
    }

    fun consumeEvent(event: GroupsCategoryEvent) {
        // Matches on label rather than equality: label is not a constructor property, so two
        // NavigateToGroupList events for the same tag are equal as data classes, yet only the
        // handled one is removed. An event that is not in the list changes nothing.
        _events.update { events -> events.filter { it.label != event.label } }
    }
}
