/*
 * Keeps lounge data in StateFlows and sends one-shot signals and errors through SharedFlows, and
 * only code inside LoungeStore writes to them. At construction it starts three GlobalScope
 * coroutines. The first copies the category cache into categoryState, the second passes every
 * dispatched LoungeAction to handleAction, and the third resets all state when a logout completes.
 * handleAction either replaces a state value, merges a new page into the current value with a
 * compareAndSet retry loop, or emits on the matching event flow. The logout reset runs in a
 * different coroutine from action handling, so the merge loops read the state again whenever it
 * changed between their read and their write.
 */
package com.m3.app.android.domain.lounge

import android.net.Uri
import app.lounge.LoungeGroupItem
import app.lounge.LoungeGroupJoinRequestItem
import app.lounge.LoungeGroupListItem
import app.lounge.LoungeGroupsCategoryItem
import app.lounge.LoungeHistoryCategoryItem
import app.lounge.LoungeLatestTopicsCategoryItem
import app.lounge.LoungeMyGroupsCategoryItem
import app.lounge.LoungeNotificationCategoryItem
import app.lounge.LoungeRecommendedCategoryItem
import app.lounge.LoungeTopic
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.util.Dispatcher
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
 * Holds lounge state as flows and updates it only from dispatched LoungeAction and logout events,
 * so screens read state here and send actions through LoungeActionCreator.
 */
class LoungeStore(
    dispatcher: Dispatcher,
    private val repository: LoungeDataSource,
) {
    // ラウンジカテゴリ一覧
    private val categoryState = MutableStateFlow<List<LoungeCategory>>(emptyList())
    val categoryStates: StateFlow<List<LoungeCategory>> = categoryState.asStateFlow()

    // トップページのトピック一覧
    private val groupListState = MutableStateFlow<List<LoungeTopic>>(emptyList())
    val topTopics: StateFlow<List<LoungeTopic>> = groupListState.asStateFlow()

    // カテゴリごとの表示内容 (null は読み込み中)
    private val selectedGroupState = MutableStateFlow<LoungeRecommendedCategoryItem?>(null)
    val selectedGroup: StateFlow<LoungeRecommendedCategoryItem?> = selectedGroupState.asStateFlow()

    /**
     * Holds the LoungeMyGroupsCategoryItem set by MyGroupsLoaded. It stays null until that action
     * arrives and becomes null again after logout.
     */
    private val selectedTagState = MutableStateFlow<LoungeMyGroupsCategoryItem?>(null)
    val selectedTag: StateFlow<LoungeMyGroupsCategoryItem?> = selectedTagState.asStateFlow()

    private val selectedTopicState = MutableStateFlow<LoungeLatestTopicsCategoryItem?>(null)
    val selectedTopic: StateFlow<LoungeLatestTopicsCategoryItem?> = selectedTopicState.asStateFlow()

    private val selectedMemberState = MutableStateFlow<LoungeGroupsCategoryItem?>(null)
    val selectedMember: StateFlow<LoungeGroupsCategoryItem?> = selectedMemberState.asStateFlow()

    /**
     * Holds the LoungeNotificationCategoryItem set by NotificationLoaded, although it is exposed
     * as error. Request failures travel through the AppException flows further down, not through
     * this state.
     */
    private val errorState = MutableStateFlow<LoungeNotificationCategoryItem?>(null)
    val error: StateFlow<LoungeNotificationCategoryItem?> = errorState.asStateFlow()

    /**
     * Holds the LoungeHistoryCategoryItem set by HistoryLoaded and is exposed as historyState.
     */
    private val loadingState = MutableStateFlow<LoungeHistoryCategoryItem?>(null)
    val historyState: StateFlow<LoungeHistoryCategoryItem?> = loadingState.asStateFlow()

    // タグごとのグループ一覧
    private val resultState = MutableStateFlow<LoungeGroupListItem?>(null)
    val groupList: StateFlow<LoungeGroupListItem?> = resultState.asStateFlow()

    // グループ詳細
    private val detailState = MutableStateFlow<LoungeGroupItem?>(null)
    val detail: StateFlow<LoungeGroupItem?> = detailState.asStateFlow()

    /**
     * Every event flow here uses the MutableSharedFlow defaults of no replay and no buffer. A
     * signal emitted while nobody collects is lost, and a new collector never sees earlier
     * signals. While collectors are present, emit suspends until each of them has taken the value.
     */
    private val categoryEvents = MutableSharedFlow<Unit>()
    val categoryEventFlow: SharedFlow<Unit> = categoryEvents.asSharedFlow()

    private val selectEvents = MutableSharedFlow<Unit>()
    val selectEventFlow: SharedFlow<Unit> = selectEvents.asSharedFlow()

    private val joinEvents = MutableSharedFlow<Unit>()
    val joinEventFlow: SharedFlow<Unit> = joinEvents.asSharedFlow()

    private val leaveEvents = MutableSharedFlow<Unit>()
    val leaveEventFlow: SharedFlow<Unit> = leaveEvents.asSharedFlow()

    private val refreshEvents = MutableSharedFlow<List<Nickname>>()
    val refreshEventFlow: SharedFlow<List<Nickname>> = refreshEvents.asSharedFlow()

    private val scrollEvents = MutableSharedFlow<Unit>()
    val scrollEventFlow: SharedFlow<Unit> = scrollEvents.asSharedFlow()

    private val nicknameRegistrationRequests = MutableSharedFlow<Unit>()
    val nicknameRegistrationRequestFlow: SharedFlow<Unit> = nicknameRegistrationRequests.asSharedFlow()

    private val termsOfServiceAgreementRequests = MutableSharedFlow<Unit>()
    val termsOfServiceAgreementRequestFlow: SharedFlow<Unit> = termsOfServiceAgreementRequests.asSharedFlow()

    private val termsOfServiceAgreedEvents = MutableSharedFlow<Unit>()
    val termsOfServiceAgreed: SharedFlow<Unit> = termsOfServiceAgreedEvents.asSharedFlow()

    private val createEvents = MutableSharedFlow<LoungeGroupId>()
    val createEventFlow: SharedFlow<LoungeGroupId> = createEvents.asSharedFlow()

    private val deleteEvents = MutableSharedFlow<LoungeGroupJoinRequestItem>()
    val deleteEventFlow: SharedFlow<LoungeGroupJoinRequestItem> = deleteEvents.asSharedFlow()

    private val reportEvents = MutableSharedFlow<Unit>()
    val reportEventFlow: SharedFlow<Unit> = reportEvents.asSharedFlow()

    private val editEvents = MutableSharedFlow<Uri>()
    val editEventFlow: SharedFlow<Uri> = editEvents.asSharedFlow()

    // Errors, one stream per ErrorLocation
    private val searchEvents = MutableSharedFlow<AppException>()
    val searchEventFlow: SharedFlow<AppException> = searchEvents.asSharedFlow()

    private val mutableErrorEvents = MutableSharedFlow<AppException>()
    val errorEvents: SharedFlow<AppException> = mutableErrorEvents.asSharedFlow()

    private val favoriteEvents = MutableSharedFlow<AppException>()
    val favoriteEventFlow: SharedFlow<AppException> = favoriteEvents.asSharedFlow()

    private val pinEvents = MutableSharedFlow<AppException>()
    val pinEventFlow: SharedFlow<AppException> = pinEvents.asSharedFlow()

    private val inviteEvents = MutableSharedFlow<AppException>()
    val inviteEventFlow: SharedFlow<AppException> = inviteEvents.asSharedFlow()

    private val hideEvents = MutableSharedFlow<AppException>()
    val hideEventFlow: SharedFlow<AppException> = hideEvents.asSharedFlow()

    private val muteEvents = MutableSharedFlow<AppException>()
    val muteEventFlow: SharedFlow<AppException> = muteEvents.asSharedFlow()

    private val shareEvents = MutableSharedFlow<AppException>()
    val shareEventFlow: SharedFlow<AppException> = shareEvents.asSharedFlow()

    /**
     * The collectors are launched in GlobalScope, so they run for the whole process and are never
     * cancelled with any screen.
     */
    init {
        // The cache read runs in its own coroutine and has no ordering against the action
        // collector started next.
        GlobalScope.launch { loadInitialLounges() }
        // handleAction runs inline in onEach, so actions are handled one at a time in dispatch
        // order. An emit that suspends on a slow event collector therefore holds back every later
        // action.
        dispatcher.observe<LoungeAction>()
            .onEach { handleAction(it) }
            .launchIn(GlobalScope)
        // This coroutine is separate from the action collector, so a reset can land between the
        // read and the write of a merge loop in handleAction.
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach { onLogoutComplete() }
            .launchIn(GlobalScope)
    }

    private suspend fun loadInitialLounges() {
        repository.getCategoriesCache()?.let { cached ->
            categoryState.value = cached
        }
    }

    private suspend fun onLogoutComplete() {
        // The cache is cleared first so its categories are not read back after logout. The event
        // flows need no reset because they replay nothing.
        repository.clearCache()
        // A List of Nothing can be assigned to both List<LoungeCategory> and List<LoungeTopic>
        // because Kotlin's List is covariant.
        val empty = kotlin.collections.emptyList<Nothing>()
        categoryState.value = empty
        groupListState.value = empty
        selectedGroupState.value = null
        selectedTagState.value = null
        selectedTopicState.value = null
        selectedMemberState.value = null
        errorState.value = null
        loadingState.value = null
        resultState.value = null
        detailState.value = null
    }

    private suspend fun handleAction(action: LoungeAction) {
        when (action) {
            is LoungeAction.LoungesLoaded -> {
                // The category signal goes out before the new list is placed in categoryState, so
                // a collector that reacts to categoryEventFlow may still read the previous list.
                categoryEvents.emit(Unit)
                categoryState.value = action.lounges
                // The cache is written after the state, so the list on screen updates even while
                // this suspend call is still running. This is the list that loadInitialLounges
                // later reads back.
                repository.updateCategoriesCache(action.lounges)
            }
            is LoungeAction.TopicsLoaded -> {
                groupListState.value = action.value
            }
            is LoungeAction.RecommendedLoaded -> {
                selectedGroupState.value = action.value
            }
            is LoungeAction.RecommendedTopicsAppended -> {
                // Appends the new page to the loaded recommended item and takes its nextOffset.
                // For example, topics [a, b] with nextOffset 2 plus a page [c] with nextOffset 3
                // give [a, b, c] and 3. If nothing is loaded, the loop writes null over null and
                // drops the page. compareAndSet compares by equality and fails if logout replaced
                // the value meanwhile; the loop then reads again and gets null.
                do {
                    val current = selectedGroupState.value
                    val updated = current?.let {
                        it.copy(
                            topics = it.topics + action.items.topics,
                            nextOffset = action.items.nextOffset,
                        )
                    }
                } while (!selectedGroupState.compareAndSet(current, updated))
            }
            is LoungeAction.MyGroupsLoaded -> {
                selectedTagState.value = action.value
            }
            is LoungeAction.LatestTopicsLoaded -> {
                selectedTopicState.value = action.value
            }
            is LoungeAction.LatestTopicsAppended -> {
                // Works the same way as the recommended append, here on the latest-topics item. A
                // page that arrives before LatestTopicsLoaded, or after logout, is dropped.
                do {
                    val current = selectedTopicState.value
                    val updated = current?.let {
                        it.copy(
                            topics = it.topics + action.items.topics,
                            nextOffset = action.items.nextOffset,
                        )
                    }
                } while (!selectedTopicState.compareAndSet(current, updated))
            }
            is LoungeAction.GroupsLoaded -> {
                selectedMemberState.value = action.value
            }
            is LoungeAction.NotificationLoaded -> {
                errorState.value = action.value
            }
            is LoungeAction.HistoryLoaded -> {
                loadingState.value = action.value
            }
            is LoungeAction.ResultCleared -> {
                resultState.value = null
            }
            is LoungeAction.ResultUpdated -> {
                resultState.value = action.value
            }
            is LoungeAction.GroupsAppended -> {
                // Adds the next groups to the tag group list. After ResultCleared the value is
                // null, so pages that arrive late for the cleared list are discarded and do not
                // leak into the next one.
                do {
                    val current = resultState.value
                    val updated = current?.let {
                        it.copy(
                            groups = it.groups + action.items.groups,
                            nextOffset = action.items.nextOffset,
                        )
                    }
                } while (!resultState.compareAndSet(current, updated))
            }
            is LoungeAction.DetailCleared -> {
                detailState.value = null
            }
            is LoungeAction.DetailLoaded -> {
                detailState.value = action.value
            }
            is LoungeAction.MoreTopicsLoaded -> {
                // Adds more topics to the loaded group detail. After DetailCleared the value is
                // null, so a page for a detail that was left is discarded.
                do {
                    val current = detailState.value
                    val updated = current?.let {
                        it.copy(
                            topics = it.topics + action.page.topics,
                            nextOffset = action.page.nextOffset,
                        )
                    }
                } while (!detailState.compareAndSet(current, updated))
            }
            is LoungeAction.GroupJoined -> {
                // Sets isJoining on the loaded group so the detail shows it as joined. With no
                // detail loaded, the loop leaves null in place and records nothing.
                do {
                    val current = detailState.value
                    val updated = current?.let {
                        it.copy(group = it.group.copy(isJoining = true))
                    }
                } while (!detailState.compareAndSet(current, updated))
            }
            is LoungeAction.GroupLeft -> {
                // The mirror of GroupJoined: it sets isJoining to false, and only does so when a
                // detail is loaded.
                do {
                    val current = detailState.value
                    val updated = current?.let {
                        it.copy(group = it.group.copy(isJoining = false))
                    }
                } while (!detailState.compareAndSet(current, updated))
            }
            is LoungeAction.SelectRequested -> {
                selectEvents.emit(Unit)
            }
            is LoungeAction.JoinRequested -> {
                joinEvents.emit(Unit)
            }
            is LoungeAction.LeaveRequested -> {
                leaveEvents.emit(Unit)
            }
            is LoungeAction.NicknamesRefreshRequested -> {
                refreshEvents.emit(action.nicknames)
            }
            is LoungeAction.NicknameRegistered -> {
                scrollEvents.emit(Unit)
            }
            is LoungeAction.NicknameRegistrationRequested -> {
                nicknameRegistrationRequests.emit(Unit)
            }
            is LoungeAction.TermsOfServiceAgreementRequested -> {
                termsOfServiceAgreementRequests.emit(Unit)
            }
            is LoungeAction.TermsOfServiceAgreed -> {
                termsOfServiceAgreedEvents.emit(Unit)
            }
            is LoungeAction.CreateRequested -> {
                // Wraps the raw id in LoungeGroupId before it is emitted, so collectors receive
                // the typed id.
                createEvents.emit(LoungeGroupId(action.groupId))
            }
            is LoungeAction.DeleteRequested -> {
                deleteEvents.emit(action.item)
            }
            is LoungeAction.GroupJoinRequested -> {
                reportEvents.emit(Unit)
            }
            is LoungeAction.TopicUrlLoaded -> {
                editEvents.emit(action.url)
            }
            is LoungeAction.ErrorOccurred -> {
                // Each ErrorLocation has its own AppException flow, so a screen only receives
                // failures from the request whose flow it collects. The when covers every
                // location.
                when (action.request) {
                    LoungeAction.ErrorLocation.List -> {
                        // A failure at List also fires categoryEventFlow, the same signal
                        // LoungesLoaded sends. Its collectors therefore run when the category load
                        // succeeds and when it fails, and here they run before the error is
                        // emitted.
                        categoryEvents.emit(Unit)
                        searchEvents.emit(action.exception)
                    }
                    LoungeAction.ErrorLocation.GroupList -> mutableErrorEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.Group -> favoriteEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.GroupJoinRequest -> pinEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.GroupJoin -> inviteEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.NicknameRegistration -> hideEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.TermsOfService -> muteEvents.emit(action.exception)
                    LoungeAction.ErrorLocation.Topic -> shareEvents.emit(action.exception)
                }
            }
        }
    }
}
