/*
 * Runs a detail screen for one BraviRo item by merging store flows into a single uiState and
 * turning clicks into one-shot actions. On creation it starts collecting the item detail, topic
 * request completions, validation and unknown posting failures, and the header banner and footer
 * customize-area lists, then asks the action creator to load the detail. The detail loads with
 * comments only when the conference service is known to be available. validateInput reads the
 * loaded item and inputMessage to enable the post button. Posting outcomes come back through the
 * store flows, which clear the loading flag and either mark completion or emit to
 * commentPostResults.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.braviro.BraviRoConferenceComment
import app.braviro.BraviRoDetailItem
import app.braviro.BraviRoRelatedArticle
import com.m3.app.android.domain.braviro.BraviRoActionCreator
import com.m3.app.android.domain.braviro.BraviRoStore
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopCampaignFeature
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * itemId and newsCategoryId come from the caller through Factory, and the stores, action creators
 * and loggers are injected.
 */
class BraviRoDetailFragmentViewModel @AssistedInject constructor(
    internal val braviRoEopLogger: EopCampaignFeature,
    braviRoStore: BraviRoStore,
    internal val braviRoActionCreator: BraviRoActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    internal val customizeAreaActionCreator: CustomizeAreaActionCreator,
    internal val customizeAreaEventLogger: CustomizeAreaLogger,
    serviceStore: ServiceStore,
    @Assisted private val itemId: BraviRoItemId,
    @Assisted private val newsCategoryId: BraviRoNewsCategoryId,
) : ViewModel() {

    /**
     * Lets the fragment supply the item and category ids at runtime while the rest of the
     * constructor is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            itemId: BraviRoItemId,
            newsCategoryId: BraviRoNewsCategoryId,
        ): BraviRoDetailFragmentViewModel
    }

    /**
     * Starts in the loading state with no item, so the screen shows a spinner until the first
     * matching detail arrives.
     */
    val uiState = MutableStateFlow(State())

    /**
     * Has no replay, so an action emitted while nothing collects is dropped rather than delivered
     * later.
     */
    val actions = MutableSharedFlow<ConsumableEvent<Action>>()
    /**
     * The Boolean is true for a validation failure and false for an unknown failure, so the UI can
     * word the error differently.
     */
    val commentPostResults = MutableSharedFlow<ConsumableEvent<Pair<AppException, Boolean>>>()

    var isCommentPosted = false
    /**
     * Written by the UI and read by validateInput, so it must be updated before validateInput is
     * called for the result to reflect the current text.
     */
    var inputMessage = ""

    /**
     * All collectors are launched in viewModelScope before the load request is sent, and they stop
     * when the ViewModel is cleared.
     */
    init {
        // Both customize-area flows are tied to viewModelScope, so their upstream work ends with
        // this ViewModel.
        val headerMtBannerFlow = customizeAreaStore.observeMtBanner(
            displaySite = MtBannerDisplaySite.BraviRoDetail,
            coroutineScope = viewModelScope,
        )
        val footerCustomizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.BraviRoDetail,
            coroutineScope = viewModelScope,
        )

        // Details arrive as a map keyed by item id; emissions without this itemId are skipped, and
        // each matching one replaces the item and hides loading.
        braviRoStore.details
            .mapNotNull { it[itemId] }
            .onEach { detail ->
                val nicknameState = detail.conferenceNickname
                // An unregistered user's nickname is prefilled only while the input is still empty.
                val inputNickname = if (nicknameState is NicknameState.Unregistered &&
                    uiState.value.inputNickname.isEmpty()
                ) {
                    // For example, an unregistered user with an empty field gets the default
                    // nickname, but one who already typed "Dr" keeps "Dr".
                    nicknameState.default.value
                } else {
                    // Registered and Using states, or an unregistered user who already typed, keep
                    // whatever nickname is in the input.
                    uiState.value.inputNickname
                }
                uiState.update {
                    it.copy(
                        isLoadingVisible = false,
                        item = detail,
                        inputNickname = inputNickname,
                    )
                }
            }
            .launchIn(viewModelScope)

        // Only completions for the shown item's topic pass; before any item loads the comparison
        // is against null.
        braviRoStore.topicRequests
            .filter {
                val detail = uiState.value.item
                it == detail?.conferenceTopicId
            }
            .onEach {
                // A completed post hides loading and flags completion before the thank_post page
                // view is sent.
                uiState.update {
                    it.copy(
                        isLoadingVisible = false,
                        isCommentPostingCompleted = true,
                    )
                }
                braviRoEopLogger.sendSimple(
                    EopService.BraviRo,
                    EopAction.PageView,
                    TrackingKey.BraviRoDetail,
                    "thank_post",
                )
            }
            .launchIn(viewModelScope)

        // A validation failure clears loading and is reported with true.
        braviRoStore.validationFailures
            .onEach { e ->
                uiState.update {
                    it.copy(isLoadingVisible = false)
                }
                commentPostResults.emit(ConsumableEvent(e to true))
            }
            .launchIn(viewModelScope)

        // Any other failure clears loading and is reported with false.
        braviRoStore.unknownFailures
            .onEach { e ->
                uiState.update {
                    it.copy(isLoadingVisible = false)
                }
                commentPostResults.emit(ConsumableEvent(e to false))
            }
            .launchIn(viewModelScope)

        // The service state is read once here; if it is not loaded yet, valueOrNull gives null and
        // comments are not requested, and later changes do not trigger a reload.
        val services = serviceStore.serviceState.value.valueOrNull
        val hasConferenceService = services?.contains(M3Service.CONFERENCE) ?: false
        braviRoActionCreator.loadDetailItem(
            itemId = itemId,
            loadsComment = hasConferenceService,
        )

        // Each new banner list replaces the shown banner with the single item
        // RotatingPicker.nextItem returns.
        headerMtBannerFlow.onEach { mtBanners ->
            uiState.update { it.copy(headerMtBanner = RotatingPicker.nextItem(mtBanners)) }
        }.launchIn(viewModelScope)
        // The footer follows the same rule as the header banner, using its own list.
        footerCustomizeAreaFlow.onEach { customizeAreas ->
            uiState.update { it.copy(footerCustomizeArea = RotatingPicker.nextItem(customizeAreas)) }
        }.launchIn(viewModelScope)
    }

    /**
     * A Registered state uses its first nickname and falls back to the typed input when the list
     * is empty; Unregistered always uses the typed input; Using uses its fixed nickname.
     */
    internal fun resolveNickname(state: NicknameState): Nickname = when (state) {
        is NicknameState.Registered -> state.nicknames.firstOrNull() ?: Nickname(uiState.value.inputNickname, false)
        is NicknameState.Unregistered -> Nickname(uiState.value.inputNickname, false)
        is NicknameState.Using -> state.nickname
    }

    /**
     * Any throw inside runCatching, including the IllegalStateException when no item is loaded
     * yet, turns into false and disables the post button.
     */
    fun validateInput() {
        fun internalValidateInput(): Boolean = runCatching {
            val nicknameState = uiState.value.item?.conferenceNickname ?: throw IllegalStateException()
            val nickname = resolveNickname(nicknameState).value
            // Limits are inclusive and counted in String.length: a 32-character nickname passes,
            // 33 fails, and an empty one fails.
            if (nickname.length < NICKNAME_MIN_LENGTH) throw AppException.Conference.Validation.NicknameTooShort()
            if (NICKNAME_MAX_LENGTH < nickname.length) throw AppException.Conference.Validation.NicknameTooLong()
            // An empty message fails, and a 10,000-character message passes while 10,001 fails.
            if (inputMessage.length < MESSAGE_MIN_LENGTH) throw AppException.Conference.Validation.MessageTooShort()
            if (MESSAGE_MAX_LENGTH < inputMessage.length) throw AppException.Conference.Validation.MessageTooLong()
            true
        }.getOrDefault(false)
        val isPostButtonEnabled = internalValidateInput()
        uiState.update { it.copy(isPostButtonEnabled = isPostButtonEnabled) }
    }

    /**
     * Opens the comment list for the topic without focusing any particular comment.
     */
    fun onClickCheckPost(topicId: ConferenceTopicId) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.ConferenceCommentList(topicId = topicId, commentId = null)))
        }
    }

    /**
     * Opens the comment list focused on the tapped comment.
     */
    fun onClickComment(topicId: ConferenceTopicId, comment: BraviRoConferenceComment) {
        viewModelScope.launch {
            actions.emit(
                ConsumableEvent(
                    Action.ConferenceCommentList(topicId = topicId, commentId = comment.id),
                ),
            )
        }
    }

    /**
     * With zero comments, or no conference item, the form is scrolled to; with, say, 5 comments
     * the list opens, unless topicId is null, in which case nothing is emitted.
     */
    fun onClickCommentButton(topicId: ConferenceTopicId?) {
        viewModelScope.launch {
            val detail = uiState.value.item
            val action: Action? = when (detail?.conferenceItem?.totalCommentCount ?: 0) {
                0 -> Action.ScrollToCommentForm
                else -> topicId?.let { Action.ConferenceCommentList(topicId = it, commentId = null) }
            }
            action?.let { actions.emit(ConsumableEvent(it)) }
        }
    }

    /**
     * Footer areas and header banners both become Action.CustomizeArea, which only needs the
     * HasDetailUrl they share.
     */
    fun onClickFooterCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.CustomizeArea(ca)))
        }
    }

    fun onClickMtBanner(mtBanner: MtBanner) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.CustomizeArea(mtBanner)))
        }
    }

    fun onClickReadMoreComment(topicId: ConferenceTopicId) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.ConferenceCommentList(topicId = topicId, commentId = null)))
        }
    }

    fun onClickRelatedArticle(article: BraviRoRelatedArticle) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.RelatedArticle(article)))
        }
    }

    fun onClickShareButton(text: String) {
        viewModelScope.launch {
            actions.emit(ConsumableEvent(Action.Share(text)))
        }
    }

    /** Opens the comment form below the conference comments. */
    fun onClickExpandPostCommentFormButton() {
        uiState.update { it.copy(isPostCommentFormExpanded = true) }
    }

    /** The page view of the shown detail, sent each time the page comes back to the screen. */
    fun trackEopWhenResume() {
        braviRoEopLogger.sendSimple(
            EopService.BraviRo,
            EopAction.PageView,
            TrackingKey.BraviRoDetail,
            "clinical_digest_detail",
        )
    }

    /** The header banner came into view. */
    fun onBannerAppear(mtBanner: MtBanner) {
        // A banner view is logged to both the customize-area logger and EOP as an advertisement
        // view.
        customizeAreaEventLogger.logView(mtBanner)
        braviRoEopLogger.sendSimple(
            EopService.BraviRo,
            EopAction.View,
            TrackingKey.DetailKey,
            "advertisement",
        )
    }

    /** The footer customize area came into view. */
    fun onCustomizeAreaAppear(customizeArea: CustomizeArea) {
        // Mirrors onBannerAppear, but tags the EOP event as customize_area.
        customizeAreaEventLogger.logView(customizeArea)
        braviRoEopLogger.sendSimple(
            EopService.BraviRo,
            EopAction.View,
            TrackingKey.DetailKey,
            "customize_area",
        )
    }

    /**
     * Immutable snapshot of the screen; the defaults describe the moment before the first detail
     * arrives.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isPostButtonEnabled: Boolean = false,
        val isCommentPostingCompleted: Boolean = false,
        val isPostCommentFormExpanded: Boolean = false,
        val item: BraviRoDetailItem? = null,
        val headerMtBanner: MtBanner? = null,
        val footerCustomizeArea: CustomizeArea? = null,
        val inputNickname: String = "",
    )

    /**
     * One-shot requests for the fragment; a null commentId in ConferenceCommentList means the list
     * opens without a target comment.
     */
    sealed class Action {
        data class RelatedArticle(val article: BraviRoRelatedArticle) : Action()
        data class ConferenceCommentList(val topicId: ConferenceTopicId, val commentId: ConferenceCommentId?) : Action()
        data object ScrollToCommentForm : Action()
        data class Share(val text: String) : Action()
        data class CustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : Action()
    }

    /**
     * Inclusive length bounds used by validateInput for the nickname and the message.
     */
    private companion object {
        const val NICKNAME_MIN_LENGTH = 1
        const val NICKNAME_MAX_LENGTH = 32

        const val MESSAGE_MIN_LENGTH = 1
        const val MESSAGE_MAX_LENGTH = 10_000
    }
}
