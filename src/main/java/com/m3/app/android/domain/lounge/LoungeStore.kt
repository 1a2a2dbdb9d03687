/*
 * Holds the lounge screen state in StateFlows and publishes one-off results through SharedFlows,
 * all driven by LoungeAction values that arrive through the Dispatcher. At construction it starts
 * repository loading and then subscribes to actions. Each action is matched in one when, calls
 * LoungeDataSource, and on success writes into private mutable flows whose read-only views are
 * public. Group lists are kept twice: the raw list in groups, and in filteredGroups a display list
 * run through filterByHide (and filterByTag for filters), tagged with the action that made it. A
 * second subscription resets the repository cache when logout completes.
 */
package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The dispatcher is used only to subscribe in init and is not stored, so all work happens in the
 * two subscriptions started there.
 */
class LoungeStore(
    dispatcher: Dispatcher,
    private val loungeRepository: LoungeDataSource,
) {
    // ラウンジカテゴリ一覧.
    private val _categories = MutableStateFlow <List<LoungeCategory>>(emptyList())
    /**
     * Each successful findCategories replaces the whole list: RequestCategory,
     * ScrollRequestCategory, RefreshAction.All and FilterAction all do this. ResetAllAction does
     * not clear it.
     */
    val categories = _categories.asStateFlow()

    // ラウンジカテゴリ
    private val _flow = MutableSharedFlow<LoungeCategoryActionFlow>()
    /**
     * Only RefreshAction.Discover emits here, and only MyGroups, after its groups have loaded.
     */
    val categoryFlow = _flow.asSharedFlow()

    // ラウンジグループ一覧.
    private val _groups = MutableStateFlow <List<LoungeGroup>>(emptyList())
    /**
     * Holds the unfiltered result of the latest findGroups call that stores groups. HideAction and
     * failed fetches leave it unchanged.
     */
    val groups = _groups.asStateFlow()

    // 選択したラウンジカテゴリ
    private val _selectedCategory = MutableStateFlow<LoungeCategory?>(null)
    /**
     * Written with the first category by RequestCategory, and on success by
     * PostLoadAction.Category and ScrollRequestCategory. SelectFilterAction writes it only while
     * it is still null. ResetAllAction keeps it.
     */
    val selectedCategory = _selectedCategory.asStateFlow()

    // 選択したグループタグ
    private val _selectedTag = MutableStateFlow<LoungeGroupTag?>(null)
    /**
     * SelectFilterAction sets this at once. ScrollRequestCategory sets it only after its groups
     * load.
     */
    val selectedTag = _selectedTag.asStateFlow()

    // 選択したグループId
    private val _selectedGroupId = MutableStateFlow<LoungeGroupId?>(null)
    /**
     * Only SelectFilterAction writes this, and only while it is null. The first group id stored
     * therefore stays for the life of this store, since ResetAllAction does not clear it either.
     */
    val selectedGroupId = _selectedGroupId.asStateFlow()

    // 選択したトピック情報
    private val _selectedTopicInfo = MutableStateFlow<LoungeGroupTopicInfo?>(null)
    /**
     * Updated only by a successful SelectAction. A failed detail fetch keeps the previous value.
     */
    val selectedTopicInfo = _selectedTopicInfo.asStateFlow()

    //選択したメンバーを選択します
    private val _selectedMember = MutableStateFlow<LoungeGroupMember?>(null)
    /**
     * Updated only by a successful SelectMemberAction and never cleared in this class.
     */
    val selectedMember = _selectedMember.asStateFlow()

    //エラーが発生したかどうか
    private val _isError = MutableStateFlow<LoungeError?>(null)
    /**
     * Keeps the last error reported. Successful loads do not clear it; only ResetAllAction sets it
     * back to null.
     */
    val isError = _isError.asStateFlow()

    // ラウンドテーブルロード中検知
    private val _tableIsLoading = MutableStateFlow<LoungeTableLoading?>(null)
    /**
     * Starts null, moves to Loading when a fetch begins, and moves to Finish in the branches that
     * end one. ResetAllAction returns it to null.
     */
    val tableIsLoading = _tableIsLoading.asStateFlow()

    // フィルタリング済みグループ一覧
    private val _filteredGroups = MutableStateFlow<LoungeFilterResult?>(null)
    /**
     * Each value pairs the displayed list with the LoungeBaseAction of the branch that produced
     * it. It is null until the first load and again after ResetAllAction.
     */
    val filteredGroups = _filteredGroups.asStateFlow()

    // グループ参加する
    private val _join = MutableSharedFlow<LoungeJoinFlow>()
    /**
     * This flow and the event flows below have no replay and no buffer. An emit suspends the
     * action collector until every current subscriber has received the value, and an event emitted
     * with no subscriber is lost.
     */
    val joinFlow = _join.asSharedFlow()

    // グループ退会する
    private val _leave = MutableSharedFlow<LoungeLeaveFlow>()
    val leaveFlow = _leave.asSharedFlow()

    // 更新する
    private val _refresh = MutableSharedFlow<LoungeRefreshFlow>()
    val refreshFlow = _refresh.asSharedFlow()

    // 新規グループ作成する
    private val _create = MutableSharedFlow<LoungeCreateFlow>()
    val createFlow = _create.asSharedFlow()

    // グループ削除する
    private val _delete = MutableSharedFlow<LoungeDeleteFlow>()
    val deleteFlow = _delete.asSharedFlow()

    // グループ通報する
    private val _report = MutableSharedFlow<LoungeReportFlow>()
    val reportFlow = _report.asSharedFlow()

    // グループ編集する
    private val _edit = MutableSharedFlow<LoungeEditFlow>()
    val editFlow = _edit.asSharedFlow()

    // グループ検索する
    private val _search = MutableSharedFlow<LoungeSearchFlow>()
    val searchFlow = _search.asSharedFlow()

    // グループフィルタリング
    private val _filter = MutableSharedFlow<LoungeFilterFlow>()
    val filterFlow = _filter.asSharedFlow()

    // グループお気に入りに保存
    private val _addFavorite = MutableSharedFlow<LoungeAddFavoriteFlow>()
    val addFavoriteFlow = _addFavorite.asSharedFlow()

    // グループお気に入りから削除
    private val _removeFavorite = MutableSharedFlow<LoungeRemoveFavoriteFlow>()
    val removeFavoriteFlow = _removeFavorite.asSharedFlow()

    // パブリックグループ招待
    private val _inviteToPublic = MutableSharedFlow<LoungeInviteToPublicFlow>()
    val inviteToPublicFlow = _inviteToPublic.asSharedFlow()

    // プライベートグループ招待
    private val _inviteToPrivate = MutableSharedFlow<LoungeInviteToPrivateFlow>()
    val inviteToPrivateFlow = _inviteToPrivate.asSharedFlow()

    // グループミュート
    private val _mute = MutableSharedFlow<LoungeMuteFlow>()
    val muteFlow = _mute.asSharedFlow()

    // グループ非表示
    private val _hide = MutableSharedFlow<LoungeHideFlow>()
    val hideFlow = _hide.asSharedFlow()

    // グループ固定表示
    private val _pin = MutableSharedFlow<LoungePinFlow>()
    val pinFlow = _pin.asSharedFlow()

    // グループ共有
    private val _share = MutableSharedFlow<LoungeShareFlow>()
    val shareFlow = _share.asSharedFlow()

    /**
     * Both subscriptions are launched without waiting, so the constructor returns before any
     * action is handled. They run in GlobalScope, not in a scope owned by this object.
     */
    init {
        // Runs in its own coroutine, so startLoading proceeds alongside the action subscription
        // below. Actions may be handled before it completes.
        GlobalScope.launch {
            loungeRepository.startLoading()
        }
        // A single collector handles actions in order. The next action is not processed until the
        // current branch returns, including its repository calls and its emits to subscribers.
        dispatcher.observe(LoungeAction::class)
            .onEach { loungeAction ->
                when (loungeAction) {
                    is LoungeAction.LoadAction.RequestCategory -> {
                        // Fetches the categories, selects the first one, then loads that
                        // category's groups.
                        loungeRepository.findCategories(loungeAction.userId)
                            .onSuccess {
                                _categories.value = it
                                // An empty category response is reported as InitCategoryError.
                                _selectedCategory.value = it.firstOrNull() ?: run {
                                    _isError.value = LoungeError.InitCategoryError
                                    // Because this return leaves the onEach lambda, the assignment
                                    // above never happens on an empty list. selectedCategory keeps
                                    // its previous value and no group fetch is made.
                                    return@onEach
                                }
                                // The !! holds here because the elvis above either assigned a
                                // non-null first category or returned.
                                loungeRepository.findGroups(
                                    userId = loungeAction.userId,
                                    loungeCategoryId = _selectedCategory.value!!.id
                                )
                                    .onSuccess { groups ->
                                        _groups.value = groups
                                        // Example: if filterByHide(Display) keeps three of five
                                        // fetched groups, groups holds all five and filteredGroups
                                        // holds the three, tagged Select.
                                        _filteredGroups.value = LoungeFilterResult(
                                            action = LoungeBaseAction.Select,
                                            groups = groups
                                                .filterByHide(groupHide = GroupHide.Display)
                                        )
                                    }
                                    .onFailure {
                                        // A group failure keeps the new categories and selection
                                        // in place; only isError records it.
                                        _isError.value = LoungeError.InitGroupsError
                                    }
                            }.onFailure {
                                // A category failure leaves every other piece of state untouched.
                                _isError.value = LoungeError.InitCategoryError
                            }
                    }
                    // カテゴリ取得後アクション
                    is LoungeAction.PostLoadAction.Category -> {
                        // Returns early when the requested category is null or equals the current
                        // selection, so choosing the current category again makes no fetch. A
                        // failed fetch below changes nothing and sets no error.
                        if ((loungeAction.category == _selectedCategory.value
                            ) || (loungeAction.category == null)
                        ) return@onEach
                        // The selected category is updated once its groups have loaded.
                        loungeRepository.findGroups(
                            loungeAction.userId,
                            loungeAction.category.id
                        )
                            .onSuccess { groups ->
                                _selectedCategory.value = loungeAction.category
                                // emit on a MutableStateFlow sets the value and does not suspend,
                                // so it behaves like the plain assignments used in other branches.
                                _groups.emit(groups)

                                // Tagged Refresh, the same tag RefreshAction.All uses, rather than
                                // Select.
                                _filteredGroups.emit(LoungeFilterResult(
                                    action = LoungeBaseAction.Refresh,
                                    groups = groups.filterByHide(groupHide = GroupHide.Display)
                                ))
                            }
                    }
                    // ログアウト時に状態をリセットする
                    is LoungeAction.ResetAllAction -> {
                        // Categories and all selections survive this reset; only the lists, the
                        // error and the loading state return to their initial values.
                        _groups.value = emptyList()
                        _filteredGroups.value = null
                        _isError.value = null
                        _tableIsLoading.value = null
                    }
                    // ローディング中はグローバルローディング検知
                    is LoungeAction.IsLoadingAction -> {
                        // This branch only raises Loading; a later branch that sets Finish ends
                        // it.
                        _tableIsLoading.value = LoungeTableLoading.Loading
                    }
                    is LoungeAction.SelectFilterAction -> {
                        _tableIsLoading.value = LoungeTableLoading.Loading
                        // Example: with G1 already stored, an action carrying G2 leaves
                        // selectedGroupId at G1.
                        if(_selectedGroupId.value == null) _selectedGroupId.emit(loungeAction.group.id)
                        _selectedTag.emit(loungeAction.tag)
                        // Same rule for the category: with A selected and the action carrying B, A
                        // stays selected and the fetch below loads A's groups.
                        if(_selectedCategory.value == null) _selectedCategory.emit(loungeAction.category)

                        loungeRepository.findGroups(
                            userId = loungeAction.userId,
                            loungeCategoryId = _selectedCategory.value!!.id
                        )
                            .onSuccess { groups ->
                                _groups.value = groups
                                // Only filterByHide is applied here. The tag selected above does
                                // not narrow this list, unlike the Filter branches.
                                _filteredGroups.value = LoungeFilterResult(
                                    action = LoungeBaseAction.SelectFilter,
                                    groups = groups.filterByHide(groupHide = GroupHide.Display)
                                )
                            }
                            .onFailure {
                                _isError.value = LoungeError.InitGroupsError
                            }
                    }
                    is LoungeAction.ScrollLoadAction.ScrollRequestCategory -> {
                        // A category failure only sets the error. The group fetch below still
                        // runs, because it uses the action's category rather than the fetched
                        // list.
                        loungeRepository.findCategories(loungeAction.userId)
                            .onSuccess {
                                _categories.value = it
                            }.onFailure {
                                _isError.value = LoungeError.InitCategoryError
                            }
                        // Loading is raised only after the category call returns, so subscribers
                        // see Loading during the group fetch alone.
                        _tableIsLoading.value = LoungeTableLoading.Loading

                        loungeRepository.findGroups(loungeAction.userId, loungeAction.category.id)
                            .onSuccess { groups ->
                                _selectedTag.emit(loungeAction.tag)
                                // The tag and category are adopted only once their groups load; on
                                // failure the previous selection stays.
                                _selectedCategory.emit(loungeAction.category)
                                _groups.emit(groups)

                                _filteredGroups.emit(LoungeFilterResult(
                                    action = LoungeBaseAction.ScrollLoad,
                                    groups = groups.filterByHide(groupHide = GroupHide.Display)
                                ))
                            }
                            .onFailure {
                                _isError.value = LoungeError.InitGroupsError
                            }
                        // Reached after success or failure alike, because onFailure does not
                        // return early.
                        _tableIsLoading.value = LoungeTableLoading.Finish
                    }
                    // リフレッシュ時にグループリスト一覧をリロード
                    is LoungeAction.RefreshAction -> {
                        // Each sub-case raises Loading itself, and the single Finish after this
                        // when covers all four.
                        when (loungeAction) {
                            is LoungeAction.RefreshAction.All -> {
                                _tableIsLoading.value = LoungeTableLoading.Loading

                                loungeRepository.findCategories(loungeAction.userId)
                                    .onSuccess {
                                        _categories.value = it
                                    }
                                    .onFailure {
                                        _isError.value = LoungeError.InitCategoryError
                                    }
                                // Uses the stored selection rather than the action, so groups are
                                // not reloaded if no category has been selected yet.
                                val currentCategory = _selectedCategory.value
                                if (currentCategory != null) loungeRepository.findGroups(
                                    loungeAction.userId,
                                    loungeCategoryId = currentCategory.id
                                )
                                    .onSuccess { groups ->
                                        _groups.value = groups

                                        _filteredGroups.value = LoungeFilterResult(
                                            action = LoungeBaseAction.Refresh,
                                            groups = groups.filterByHide(groupHide = GroupHide.Display)
                                        )
                                    }
                                    .onFailure {
                                        _isError.value = LoungeError.InitGroupsError
                                    }
                            }
                            is LoungeAction.RefreshAction.Groups -> {
                                // Only the raw list is refreshed here. filteredGroups keeps its
                                // previous value, and a failed fetch changes nothing.
                                _tableIsLoading.value = LoungeTableLoading.Loading
                                loungeRepository.findGroups(
                                    loungeAction.userId,
                                    loungeAction.category.id
                                )
                                    .onSuccess { groups ->
                                        _groups.emit(groups)
                                    }
                            }
                            is LoungeAction.RefreshAction.Filter -> {
                                _tableIsLoading.value = LoungeTableLoading.Loading
                                loungeRepository.findGroups(
                                    loungeAction.userId,
                                    loungeAction.category.id
                                )
                                    .onSuccess { groups ->
                                        _groups.emit(groups)

                                        // The tag filter runs before the hide filter, while
                                        // _groups above keeps the unfiltered list.
                                        _filteredGroups.emit(LoungeFilterResult(
                                            action = LoungeBaseAction.Filter,
                                            groups = groups.filterByTag(loungeAction.tag).filterByHide(groupHide = GroupHide.Display)
                                        ))
                                    }
                            }
                            is LoungeAction.RefreshAction.Discover -> {
                                _tableIsLoading.value = LoungeTableLoading.Loading
                                loungeRepository.findGroups(
                                    loungeAction.userId,
                                    loungeAction.category.id
                                )
                                    .onSuccess { groups ->
                                        _groups.emit(groups)
                                        // Because this emit waits for the categoryFlow
                                        // subscribers, the Finish after the when is set only once
                                        // they have received MyGroups.
                                        _flow.emit(LoungeCategoryActionFlow.MyGroups
                                        )
                                    }
                            }
                        }
                        // Runs after whichever sub-case matched, whether its fetch succeeded or
                        // not.
                        _tableIsLoading.value = LoungeTableLoading.Finish
                    }
                    // グループ情報を選択する
                    is LoungeAction.SelectAction -> {
                        // Loads detail for the action's group; only success replaces
                        // selectedTopicInfo.
                        loungeRepository.findGroupDetail(
                            loungeAction.userId,
                            loungeAction.group.id
                        )
                            .onSuccess {
                                _selectedTopicInfo.value = it
                            }
                    }
                    //グループ内のメンバーを選択する
                    is LoungeAction.SelectMemberAction ->{
                        // Looks up the chosen member by their own userId and passes an empty list
                        // as the third argument.
                        loungeRepository.findGroupMemberProfiles(
                            loungeAction.userId,
                            loungeAction.member.userId,
                            emptyList()
                        )
                            .onSuccess {
                                _selectedMember.value = it
                            }
                    }
                    // グループを参加する
                    is LoungeAction.JoinAction -> {
                        // Loading is set to Finish whether the join succeeds or fails.
                        _tableIsLoading.value = LoungeTableLoading.Loading
                        loungeRepository.joinGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _tableIsLoading.value = LoungeTableLoading.Finish
                                // Emitted after Finish, so subscribers see loading end before they
                                // receive the join result.
                                _join.emit(
                                    LoungeJoinFlow(
                                        it
                                    )
                                )
                            }
                            .onFailure {
                                _tableIsLoading.value = LoungeTableLoading.Finish
                            }
                    }
                    // グループから退会する
                    is LoungeAction.LeaveAction -> {
                        // The leave result is published only on success. A failure produces no
                        // event and leaves isError unchanged.
                        loungeRepository.leaveGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _leave.emit(
                                    LoungeLeaveFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.CreateAction -> {
                        // createGroup receives only the user id; its result reaches subscribers
                        // through createFlow.
                        loungeRepository.createGroup(
                            loungeAction.userId
                        )
                            .onSuccess {
                                _create.emit(
                                    LoungeCreateFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.DeleteAction -> {
                        // The delete result is emitted only when deleteGroup succeeds; failures
                        // are dropped silently.
                        loungeRepository.deleteGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _delete.emit(
                                    LoungeDeleteFlow(
                                        it
                                    )
                                )
                            }
                    }
                    // グループを通報する
                    is LoungeAction.ReportAction -> {
                        // Same pattern: reportFlow gets the result only on success, and no error
                        // state is set.
                        loungeRepository.reportGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _report.emit(
                                    LoungeReportFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.EditAction -> {
                        // Like createGroup and searchGroup, editGroup takes just the user id.
                        loungeRepository.editGroup(loungeAction.userId)
                            .onSuccess {
                                _edit.emit(
                                    LoungeEditFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.SearchAction -> {
                        // Search results reach subscribers only through searchFlow; neither groups
                        // nor filteredGroups is touched.
                        loungeRepository.searchGroup(loungeAction.userId)
                            .onSuccess {
                                _search.emit(
                                    LoungeSearchFlow(
                                        it
                                    )
                                )
                            }
                    }
                    // カテゴリを絞って検索
                    is LoungeAction.FilterAction -> {
                        // Loading is raised before the category call here, unlike
                        // ScrollRequestCategory, so it covers both fetches.
                        _tableIsLoading.value = LoungeTableLoading.Loading
                        loungeRepository.findCategories(loungeAction.userId)
                            .onSuccess {
                                _categories.value = it
                            }
                            .onFailure {
                                _isError.value = LoungeError.InitCategoryError
                            }

                        // As with RefreshAction.Filter, _groups holds the full list and the
                        // filtered result holds the displayed groups with the tag.
                        loungeRepository.findGroups(
                            loungeAction.userId,
                            loungeAction.category.id
                        )
                            .onSuccess { groups ->
                                _groups.emit(groups)

                                // Uses the same Filter tag and the same filter order as
                                // RefreshAction.Filter.
                                _filteredGroups.emit(LoungeFilterResult(
                                    action = LoungeBaseAction.Filter,
                                    groups = groups.filterByTag(loungeAction.tag).filterByHide(groupHide = GroupHide.Display)
                                ))
                            }
                        // Finish is set even when the group fetch fails, and that failure sets no
                        // error.
                        _tableIsLoading.value = LoungeTableLoading.Finish
                    }
                    is LoungeAction.AddFavoriteAction -> {
                        // Adding and removing a favorite only report results through their flows;
                        // the stored group lists are not refetched.
                        loungeRepository.addFavorite(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _addFavorite.emit(
                                    LoungeAddFavoriteFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.RemoveFavoriteAction -> {
                        loungeRepository.removeFavorite(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _removeFavorite.emit(
                                    LoungeRemoveFavoriteFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.InviteToPublicAction -> {
                        // The invitee list passed here is always empty.
                        loungeRepository.inviteToPublic(
                            loungeAction.userId,
                            loungeAction.groupId,
                            emptyList<LoungeInvitedUserProfile>()
                        )
                            .onSuccess {
                                _inviteToPublic.emit(
                                    LoungeInviteToPublicFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.InviteToPrivateAction -> {
                        // As with public invites, the user id list passed is empty.
                        loungeRepository.inviteToPrivate(
                            loungeAction.userId,
                            loungeAction.groupId,
                            emptyList<UserId>()
                        )
                            .onSuccess {
                                _inviteToPrivate.emit(
                                    LoungeInviteToPrivateFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.MuteAction -> {
                        // The mute result goes only to muteFlow; stored lists are not updated.
                        loungeRepository.muteGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _mute.emit(
                                    LoungeMuteFlow(
                                        it
                                    )
                                )
                            }
                    }
                    is LoungeAction.HideAction -> {
                        // Calls no hide method on the repository. It refetches the category's
                        // groups and republishes only filteredGroups with the Hide tag, leaving
                        // groups untouched.
                        loungeRepository.findGroups(
                            loungeAction.userId,
                            loungeAction.category.id
                        )
                            .onSuccess { groups ->
                                _filteredGroups.emit(LoungeFilterResult(
                                    action = LoungeBaseAction.Hide,
                                    groups = groups.filterByHide(groupHide = GroupHide.Display)
                                ))
                            }
                    }
                    is LoungeAction.PinAction -> {
                        // The pin result is emitted only on success, with the stored lists left as
                        // they are.
                        loungeRepository.pinGroup(
                            loungeAction.userId,
                            loungeAction.groupId
                        )
                            .onSuccess {
                                _pin.emit(
                                    LoungePinFlow(
                                        it
                                    )
                                )
                            }
                    }

                    is LoungeAction.ShareAction -> {
                        // Passes the action's chatId along with the user and group ids.
                        loungeRepository.shareGroup(
                            loungeAction.userId,
                            loungeAction.groupId,
                            loungeAction.chatId
                        )
                            .onSuccess {
                                _share.emit(
                                    LoungeShareFlow(
                                        it
                                    )
                                )
                            }
                    }
                    else -> {

                    }
                }
            }
            .launchIn(GlobalScope)
        // ログアウト関連のアクション
        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class)
            .onEach {
                // observe already narrows to LogoutComplete, so this when matches every value it
                // receives. Only the repository cache is reset here; this store's flows are
                // cleared by ResetAllAction.
                when (it) {
                    is AuthEvent.LogoutEvent.LogoutComplete ->
                        loungeRepository.resetCache()
                }
            }
            .launchIn(GlobalScope)
    }

}
