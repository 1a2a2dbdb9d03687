/*
 * Drives the detail screen of one BraviRo item. The init block subscribes, in viewModelScope, to
 * the store's item map, posted-comment topics and two error flows, plus a header banner and a
 * footer area, and folds each into the single State flow before asking the action creator to load
 * the item. Taps become one-off Action events on action, and errors go out on postResults. The
 * screen sets message and then calls updatePostButtonState to re-check the form.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import braviro.BraviRoDetail
import com.m3.app.android.domain.clinical_digest.BraviRoActionCreator
import com.m3.app.android.domain.clinical_digest.BraviRoStore
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.clinical_digest.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.customizearea.Advertisement
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaNavigatable
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopTracker
import com.m3.app.shared.feature.eop.logEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eoppage.EopPage

import kotlin.collections.A_2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class BraviRoDetailFragmentViewModel @AssistedInject constructor(
    private val braviRoEopLogger: EopTracker,
    braviRoStore: BraviRoStore,
    private val braviRoActionCreator: BraviRoActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    serviceStore: ServiceStore,
    @Assisted
    private val itemId: BraviRoItemId,
    @Assisted
    private val newsCategoryId: BraviRoNewsCategoryId
) : ViewModel() {
    /**
     * Lets the screen supply the item and news category ids at creation; the other constructor
     * arguments are injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            itemId: BraviRoItemId,
            newsCategoryId: BraviRoNewsCategoryId
        ): BraviRoDetailFragmentViewModel
    }

    /**
     * Whole-screen state, always replaced through _state.update with copy, so each collector
     * changes only its own fields. The loading indicator starts visible and is hidden when the
     * item arrives, a matching post completes or any error is reported.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isPostButtonEnabled: Boolean = false,
        val isCommentPostingCompleted: Boolean = false,
        val isPostCommentFormExpanded: Boolean = false,
        val item: BraviRoDetail? = null,
        val headerMtBanner: Advertisement? = null,
        val footerCustomizeArea: CustomizeArea? = null,
        val inputNickname: String = ""
    )

    /**
     * One-off requests for the screen. ConferenceCommentList has a null commentId when the list
     * opens without a chosen comment, and CustomizeArea wraps either the footer area or the header
     * banner.
     */
    sealed class Action {
        data class RelatedArticle(val article: braviro.RelatedArticle) : Action()
        data class CustomizeArea(val customizeAreaNavigatable: CustomizeAreaNavigatable) : Action()
        data class ConferenceCommentList(val topicId: ConferenceTopicId, val commentId: ConferenceCommentId?) : Action()
        data object ScrollToCommentForm : Action()
        data class Share(val text: String): Action()
    }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state
    /**
     * Replays the last action to a collector that subscribes later, such as after the view is
     * recreated, so a tap emitted while nobody listens is still delivered.
     */
    internal val actions = MutableSharedFlow<Event<Action>>(replay = 1)
    val action: SharedFlow<Event<Action>> get() = actions
    /**
     * With no replay or buffer, emit waits for current collectors and drops the value when there
     * are none. The Boolean is true for a load error and false for a comment-post error.
     */
    private val _postResults = MutableSharedFlow<Event<Pair<AppException, Boolean>>>()
    val postResults: SharedFlow<Event<Pair<AppException, Boolean>>> get() = _postResults
    /**
     * Comment text kept outside State, so changing it refreshes nothing on its own;
     * updatePostButtonState reads it.
     */
    var message: String
    var isInitialized = false

    init {
        //region CustomizeArea
        val headerMtBanner = customizeAreaStore.observeMtBanner(
            MtBannerDisplaySite.BraviRoDetail,
            viewModelScope
        )
        val footerCustomizeArea = customizeAreaStore.observeCustomizeArea(
            CustomizeAreaDisplaySite.BraviRoDetail,
            viewModelScope
        )
        //endregion

        message = ""

        // Only maps containing this itemId pass. For an Unregistered nickname, the store's
        // nickname fills the input only while it is empty: input "" with nickname "abc" gives
        // "abc", but input "xyz" stays "xyz", so a refreshed item keeps an existing value.
        braviRoStore.items
            .mapNotNull { it[itemId] }
            .onEach { item ->
                val inputNickname = when (val n = item.nicknameState) {
                    is NicknameState.Unregistered -> if (state.value.inputNickname == "") n.nickname.value else state.value.inputNickname
                    else -> state.value.inputNickname
                }

                // The first item hides the loading indicator; later emissions replace the item
                // again.
                _state.update {
                    it.copy(
                        isLoadingVisible = false,
                        item = item,
                        inputNickname = inputNickname
                    )
                }
            }
            .launchIn(viewModelScope)

        // Only postings for the loaded item's topic count; before the item arrives the comparison
        // is against null.
        braviRoStore.postedCommentTopicIds
            .filter { topicId ->
                topicId == _state.value.item?.topicId
            }
            .onEach {
                _state.update {
                    it.copy(
                        isLoadingVisible = false,
                        isCommentPostingCompleted = true
                    )
                }

                // Logs a thank_post page view for each matching completed post.
                braviRoEopLogger.logEvent(EopService.BraviRo, EopAction.PageView, EopPage.BraviRoEopScreen, "thank_post")
            }
            .launchIn(viewModelScope)

        braviRoStore.loadErrors
            .onEach { error ->
                _state.update { it.copy(isLoadingVisible = false) }
                _postResults.emit(Event(error to true))
            }
            .launchIn(viewModelScope)

        braviRoStore.postCommentErrors
            .onEach { error ->
                _state.update { it.copy(isLoadingVisible = false) }
                _postResults.emit(Event(error to false))
            }
            .launchIn(viewModelScope)

        // Read once from the current value, so later service changes do not affect this load;
        // missing data counts as false.
        val isUsingConference = serviceStore.source.services.value.dataOrNull()?.contains(M3Service.CONFERENCE) ?: false

        // Requested after the collectors above are launched, so the loaded item and any errors
        // have subscribers.
        braviRoActionCreator.loadDetailItem(itemId, isUsingConference)

        // Each emission replaces headerMtBanner with what choose returns; the footer area below
        // works the same way.
        headerMtBanner
            .onEach { banner ->
                _state.update { it.copy(headerMtBanner = banner.choose()) }
            }
            .launchIn(viewModelScope)

        footerCustomizeArea
            .onEach { customizeArea ->
                _state.update { it.copy(footerCustomizeArea = customizeArea.choose()) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Using returns the state's own nickname and Unregistered the typed input. For Registered, the
     * typed input is used only when A_2.y returns null for the registered nicknames.
     */
    fun resolveNickname(state: NicknameState): Nickname =
        when (state) {
            is NicknameState.Registered -> A_2.y(state.nicknames) ?: Nickname(_state.value.inputNickname, false)
            is NicknameState.Unregistered -> Nickname(_state.value.inputNickname, false)
            is NicknameState.Using -> state.nickname
        }

    /**
     * Recomputes isPostButtonEnabled from the item's nickname and message. Validation failures are
     * thrown and caught only to yield false, so the specific error type is discarded.
     */
    fun updatePostButtonState() {
        val isValid = try {
            // With no item loaded, this exception leaves the button disabled.
            val nicknameState = _state.value.item?.nicknameState ?: throw IllegalStateException()
            val name = resolveNickname(nicknameState).value

            // Nickname must be 1 to 32 characters, message 1 to 10000 characters.
            if (name.length < 1) throw AppException.Conference.Validation.NicknameTooShort()
            // An empty or 33-character name gives false; a 32-character name passes.
            if (32 < name.length) throw AppException.Conference.Validation.NicknameTooLong()

            if (message.length < 1) throw AppException.Conference.Validation.MessageTooShort()
            // A 10000-character message passes; 10001 characters gives false.
            if (10000 < message.length) throw AppException.Conference.Validation.MessageTooLong()
            true
        } catch (e: Throwable) {
            false
        }

        _state.update { it.copy(isPostButtonEnabled = isValid) }
    }
}
