/*
 * Drives a lounge group screen: one state flow joins the store's group detail, two progress flags
 * and the customize-area source into a UI state whose action list puts promotional items among the
 * topics. Store results arrive on separate flows; each clears the loading flag and appends a
 * one-shot event to a queue that the UI reads from events and empties through removeEvent. User
 * handlers read the current group from uiState, set loading and call the action creator, so they
 * do nothing until a detail has loaded. As a lifecycle observer it forwards unhandled deep links
 * while the owner is started and logs a page view on each resume, so the owner must register it
 * for those two paths to run.
 */
package com.m3.app.android.feature.lounge.group

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import com.m3.app.shared.feature.eop.LoungeEopLogger
import com.m3.app.shared.feature.eop.logGroupTopPageView
import app.lounge.LoungeTopic
import java.net.URI
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The "groupId" key must match the one on the factory's create parameter for the assisted value to
 * reach _groupId.
 */
class LoungeGroupViewModel @AssistedInject constructor(
    private val loungeEopLogger: LoungeEopLogger,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val deepLinkStore: DeepLinkStore,
    private val loungeActionCreator: LoungeActionCreator,
    private val loungeStore: LoungeStore,
    @Assisted("groupId") _groupId: String,
) : ViewModel(), DefaultLifecycleObserver {
    private val loungeGroupId by lazy { LoungeGroupId(_groupId) }

    /**
     * With no replay or buffer, emit waits until the logging collector started in init takes the
     * value.
     */
    private val resumeEvents = MutableSharedFlow<Unit>()

    /**
     * True while the detail is still null or while a join or leave waits for its store result.
     */
    private val loading = MutableStateFlow(false)
    private val refreshing = MutableStateFlow(false)

    /**
     * WhileSubscribed(2000) keeps the combine running for two seconds after the last collector
     * leaves, so a quick resubscribe reuses it; the handlers below read uiState.value directly.
     */
    val uiState: StateFlow<LoungeGroupUiState> = combine(
        loungeStore.detail,
        loading,
        refreshing,
        customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.Nonprofit,
            coroutineScope = viewModelScope,
        )
    ) { group, loading, refreshing, customizeArea ->
        val actions: List<LoungeGroupAction> = if (group != null && group.group != null &&
            (group.group.isJoining || group.group.isPublic)) {
            // Set back to 0 on every rebuild, before nextItem is asked for this list's items.
            customizeArea.position = 0
            if (group.topics.isEmpty()) {
                emptyList()
            } else {
                // A customize-area item is placed before the fourth topic of every ten, while items remain.
                group.topics.map(LoungeGroupAction::TopicAction)
                    .flatMapIndexed { index, action ->
                        val item = if (index % 10 == 3) RotatingPicker.nextItem(customizeArea) else null
                        // With 25 topics nextItem is asked at indices 3, 13 and 23, so at most
                        // three items are placed; with 3 topics it is never asked, and a null
                        // answer leaves the topic alone.
                        if (item != null) {
                            // The position comes from the topic index, so the item keeps its key
                            // each time the state is rebuilt.
                            listOf(
                                LoungeGroupAction.CustomizeAreaAction(
                                    customizeArea = item,
                                    position = "customize_area_$index",
                                ),
                                action,
                            )
                        } else {
                            listOf(action)
                        }
                    }
            }
        } else {
            // A group the user has not joined that is also not public, or a missing detail or
            // group, shows no topics.
            emptyList()
        }
        LoungeGroupUiState(
            group = group?.group,
            actions = actions,
            loading = loading,
            refreshing = refreshing,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), LoungeGroupUiState())

    /**
     * A list, not a channel: events stay queued until the UI removes them, so one that is not yet
     * consumed is still there when the UI collects again.
     */
    private val eventQueue = MutableStateFlow(listOf<LoungeGroupEvent>())

    internal val events = eventQueue.asStateFlow()

    /**
     * Every collector is started before the loads at the end, so no result is missed. The resume
     * logger combines with the detail, so nothing is logged until both a resume and a non-null
     * detail have come, and a later detail, such as one after a refresh or join, logs the view
     * again.
     */
    init {
        // Sends the group top page view on resume, with the current participation state.
        resumeEvents.combine(loungeStore.detail.filterNotNull()) { _, detail ->
            loungeEopLogger.logGroupTopPageView(getGroupId(), detail.group.isJoining)
        }.launchIn(viewModelScope)

        // A null detail means loading; any emission ends a pull-to-refresh, whether or not it is
        // new data.
        loungeStore.detail.onEach {
            loading.value = it == null
            refreshing.value = false
        }.launchIn(viewModelScope)

        // Each store result below follows the same pattern: clear loading, then queue one event
        // for the UI.
        loungeStore.selectEventFlow.onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.Dismiss()
            }
        }.launchIn(viewModelScope)

        loungeStore.nicknameRegistrationRequestFlow.onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.NavigateToNicknameRegistration()
            }
        }.launchIn(viewModelScope)

        loungeStore.termsOfServiceAgreementRequestFlow.onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.NavigateToTermsOfService()
            }
        }.launchIn(viewModelScope)

        loungeStore.leaveEventFlow.onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.NavigateBack()
            }
        }.launchIn(viewModelScope)

        loungeStore.createEventFlow.onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.NavigateToGroupJoinRequest(it)
            }
        }.launchIn(viewModelScope)

        // Failures from favoriting and inviting both reach the user as the same error event.
        merge(
            loungeStore.favoriteEventFlow,
            loungeStore.inviteEventFlow,
        ).onEach {
            loading.value = false
            eventQueue.update { queue ->
                queue + LoungeGroupEvent.ShowError(it)
            }
        }.launchIn(viewModelScope)

        // The loads start from construction, before any UI collects.
        loungeActionCreator.loadGroupList()
        loungeActionCreator.loadGroup(getGroupId())
    }

    /**
     * Matches by label, not identity, so every queued event that shares the label is dropped
     * together.
     */
    internal fun removeEvent(event: LoungeGroupEvent) {
        eventQueue.update { queue ->
            queue.filter { it.label != event.label }
        }
    }

    fun getGroupId(): LoungeGroupId = loungeGroupId

    /** Pull-to-refresh: the group is loaded again; the next detail ends the refresh. */
    fun onRefresh() {
        // Reset only by the next detail emission.
        refreshing.value = true
        loungeActionCreator.loadGroup(getGroupId())
    }

    /**
     * Joining needs the lounge terms of service agreed first (the store asks for the terms screen
     * otherwise); then a public group is joined at once (a nickname group checks for a registered
     * nickname first) and any other group by a join request, whose screen the store's create
     * event opens.
     */
    fun onClickJoin() {
        // Before the detail loads the group is null and the click is ignored.
        val group = uiState.value.group ?: return
        loading.value = true
        loungeActionCreator.joinGroupIfTermsOfServiceAgreed(getGroupId(), group.isPublic, group.isNicknameGroup)
    }

    /**
     * The terms screen's answer: once agreed, the join goes on as [onClickJoin]'s would after the
     * agreement.
     */
    fun onTermsOfServiceResult(isAgreed: Boolean) {
        val group = uiState.value.group ?: return
        // A declined agreement leaves loading untouched, so no spinner is left running.
        if (!isAgreed) return
        loading.value = true
        if (group.isPublic) {
            loungeActionCreator.joinGroupWithNickname(getGroupId(), group.isNicknameGroup)
        } else {
            loungeActionCreator.joinGroup(getGroupId())
        }
    }

    /** The nickname screen's answer: once a nickname is registered, the nickname group is joined. */
    fun onNicknameRegistrationResult(isRegistered: Boolean) {
        val group = uiState.value.group ?: return
        if (!isRegistered) return
        loading.value = true
        loungeActionCreator.joinGroupWithNickname(getGroupId(), group.isNicknameGroup)
    }

    /** A new topic is written on the group's own create page. */
    fun onClickCreateTopic() {
        val group = uiState.value.group ?: return
        // Only navigation, so loading is not set.
        eventQueue.update { queue -> queue + LoungeGroupEvent.NavigateToWeb(group.createTopicUrl) }
    }

    /** Leaving is confirmed first (NavigateToLeaveConfirm); [leave] sends it. */
    fun onClickLeave() {
        eventQueue.update { queue -> queue + LoungeGroupEvent.NavigateToLeaveConfirm }
    }

    /**
     * Called after the user confirms; the store's leave event clears loading and queues the back
     * navigation.
     */
    fun leave() {
        loading.value = true
        loungeActionCreator.leaveGroup(getGroupId())
    }

    /**
     * The detail URL goes through toString into java.net.URI, whose constructor throws
     * URISyntaxException on a malformed string.
     */
    fun onClickTopic(topic: LoungeTopic) {
        eventQueue.update { queue ->
            queue + LoungeGroupEvent.NavigateToTopic(LoungeTopicParameter.Url(URI(topic.detailUrl.toString())))
        }
    }

    fun onAppearCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logView(customizeArea)
    }

    fun onClickCustomizeArea(customizeArea: CustomizeArea) {
        customizeAreaEventLogger.logClick(customizeArea)
        // The replacement request goes out before the navigation event is queued.
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(customizeArea)
        eventQueue.update { queue -> queue + LoungeGroupEvent.NavigateToCustomizeArea(customizeArea) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // repeatOnLifecycle stops collecting below STARTED and starts again on return, so deep
        // links may be seen again; the handled filter keeps each one from being queued twice.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events
                    .filter { !it.handled }
                    .collect {
                        eventQueue.update { queue ->
                            queue + LoungeGroupEvent.DeepLink(it.content.appDeepLink)
                        }
                        // Marked only after the event is queued, so a link is never flagged
                        // without reaching the UI.
                        it.handled = true
                    }
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Launched in viewModelScope because emit can suspend until the logger collects it.
        viewModelScope.launch {
            resumeEvents.emit(Unit)
        }
    }

    @AssistedFactory
    interface ViewModelFactory {
        /**
         * The "groupId" key pairs this argument with the constructor's _groupId.
         */
        fun create(@Assisted("groupId") id: String): LoungeGroupViewModel
    }
}
