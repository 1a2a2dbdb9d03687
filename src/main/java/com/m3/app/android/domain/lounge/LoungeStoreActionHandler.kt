package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.lounge.model.LoungeGroupId

/**
 * Applies one action to the store: state actions write a flow value, request and error actions
 * emit one event each.
 */
internal suspend fun LoungeStore.handleAction(action: LoungeAction) {
    when (action) {
        is LoungeAction.LoungesLoaded -> {
            // The category event is emitted before the new value is written, so collectors see the
            // event while the old list is still current.
            categoryEvents.emit(Unit)
            categoryState.value = action.lounges
            // Persisted after the in-memory update; if saving throws, state already holds the new
            // list but the cache does not.
            repository.saveLounges(action.lounges)
        }
        is LoungeAction.TopicsLoaded -> {
            groupListState.value = action.value
        }
        is LoungeAction.GroupSelected -> {
            selectedGroupState.value = action.value
        }
        is LoungeAction.RecommendedTopicsAppended -> {
            // Compare-and-set retry: if another coroutine changes the selection between read and
            // write, the merge is redone on the newer value. When nothing is selected the page is
            // dropped and null is kept.
            do {
                val current = selectedGroupState.value
                val updated = current?.let {
                    // Items are appended and nextOffset is replaced by the page's own; e.g. 20
                    // held plus a page of 20 with nextOffset 40 gives 40 items and offset 40.
                    it.copy(
                        topics = it.topics + action.items.topics,
                        nextOffset = action.items.nextOffset,
                    )
                }
            } while (!selectedGroupState.compareAndSet(current, updated))
        }
        is LoungeAction.TagSelected -> {
            selectedTagState.value = action.value
        }
        is LoungeAction.TopicSelected -> {
            selectedTopicState.value = action.value
        }
        is LoungeAction.LatestTopicsAppended -> {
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
        is LoungeAction.MemberSelected -> {
            selectedMemberState.value = action.value
        }
        is LoungeAction.ErrorUpdated -> {
            errorState.value = action.value
        }
        is LoungeAction.LoadingChanged -> {
            loadingState.value = action.value
        }
        is LoungeAction.ResultCleared -> {
            resultState.value = null
        }
        is LoungeAction.ResultUpdated -> {
            resultState.value = action.value
        }
        is LoungeAction.GroupsAppended -> {
            // Same retry-and-append rule for search results; appending to a cleared result keeps
            // it null.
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
            // Only the joining flag changes; topics and offset stay. With no detail loaded this
            // does nothing.
            do {
                val current = detailState.value
                val updated = current?.let {
                    it.copy(group = it.group.copyWithJoining(true))
                }
            } while (!detailState.compareAndSet(current, updated))
        }
        is LoungeAction.GroupLeft -> {
            do {
                val current = detailState.value
                val updated = current?.let {
                    it.copy(group = it.group.copyWithJoining(false))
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
        is LoungeAction.CreateRequested -> {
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
            // Each request kind routes its exception to its own event stream. A category failure
            // also emits the category event, as a successful load does, before reporting the
            // error.
            when (action.request) {
                app.result.ErrorRequest.CATEGORY -> {
                    categoryEvents.emit(Unit)
                    searchEvents.emit(action.exception)
                }
                app.result.ErrorRequest.TOPICS -> errorEvents.emit(action.exception)
                app.result.ErrorRequest.FAVORITES -> favoriteEvents.emit(action.exception)
                app.result.ErrorRequest.GROUP -> pinEvents.emit(action.exception)
                app.result.ErrorRequest.INVITATIONS -> inviteEvents.emit(action.exception)
                app.result.ErrorRequest.HIDDEN_GROUPS -> hideEvents.emit(action.exception)
                app.result.ErrorRequest.HIDDEN_USERS -> muteEvents.emit(action.exception)
                app.result.ErrorRequest.RECOMMENDED -> shareEvents.emit(action.exception)
            }
        }
    }
}
