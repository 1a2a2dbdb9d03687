/*
 * Turns user requests for clinical digest content into BraviRoAction values sent through the flux
 * dispatcher. Each public method launches a coroutine, calls either the BraviRo repository
 * (categories, item pages, detail) or the conference repository (replies), and dispatches a
 * success action or ErrorOccurred tagged with where the failure happened. Methods return at once
 * and results arrive only as dispatched actions, so concurrent calls may complete in any order.
 */
package com.m3.app.android.domain.clinical_digest

import com.m3.app.android.domain.braviro.BraviRoRepository

import flux.DispatchingActionCreator
import com.m3.app.android.domain.clinical_digest.model.BraviRoCategory
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.conference.ConferenceRepository
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BraviRoActionCreator(
    dispatcher: Dispatcher,
    private val braviRoRepository: BraviRoRepository,
    private val conferenceRepository: ConferenceRepository,
) : DispatchingActionCreator<BraviRoAction>(dispatcher) {

    /**
     * GlobalScope is not tied to any lifecycle, so launched requests keep running after the caller
     * goes away and nothing here cancels them.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    fun updateAllCategories() {
        coroutineScope.launch {
            // Failures are tagged List, the same location used for pagination errors, so both
            // surface in the same place.
            braviRoRepository.fetchCategories()
                .onSuccess { action(BraviRoAction.CategoriesLoaded(it)) }
                .onFailure { action(BraviRoAction.ErrorOccurred(it, BraviRoAction.ErrorLocation.List)) }
        }
    }

    fun loadAdditionalListItems(category: BraviRoCategory) {
        // The next page starts after the last item already loaded
        val lastItemId = category.items.lastOrNull()?.id ?: return
        coroutineScope.launch {
            // Asks for up to 20 items after lastItemId; ItemsAppended carries category.id so the
            // page can be added to the matching category.
            braviRoRepository.fetchItems(category.id, lastItemId, 20)
                .onSuccess { itemPage ->
                    action(BraviRoAction.ItemsAppended(category.id, itemPage))
                }
                .onFailure {
                    action(BraviRoAction.ErrorOccurred(it, BraviRoAction.ErrorLocation.List))
                }
        }
    }

    fun loadDetailItem(id: BraviRoItemId, isConferenceEnable: Boolean) {
        coroutineScope.launch {
            // Errors here are tagged Detail, which keeps them apart from list errors.
            braviRoRepository.fetchDetail(id, isConferenceEnable)
                .onSuccess { action(BraviRoAction.DetailLoaded(it)) }
                .onFailure { action(BraviRoAction.ErrorOccurred(it, BraviRoAction.ErrorLocation.Detail)) }
        }
    }

    fun postReplyToArticle(
        topicId: Int,
        nickname: Nickname,
        message: String,
    ) {
        coroutineScope.launch {
            try {
                val nicknameValue = nickname.value
                // Limits are nickname 1 to 32 and message 1 to 10000 in String.length units; for
                // example a 33-character nickname throws NicknameTooLong and the repository is
                // never called.
                if (nicknameValue.length < 1) throw AppException.Conference.Validation.NicknameTooShort()
                if (32 < nicknameValue.length) throw AppException.Conference.Validation.NicknameTooLong()
                if (message.length < 1) throw AppException.Conference.Validation.MessageTooShort()
                if (10000 < message.length) throw AppException.Conference.Validation.MessageTooLong()
                // getOrThrow rethrows a failed result; only AppException is caught, so a failure
                // of another type dispatches no ErrorOccurred.
                conferenceRepository.postTopicReply(topicId, nickname, message).getOrThrow()
                action(BraviRoAction.ReplyPosted(topicId))
            } catch (e: AppException) {
                action(BraviRoAction.ErrorOccurred(e, BraviRoAction.ErrorLocation.PostReply))
            }
        }
    }

    fun postReplyToComment(
        topicId: Int,
        commentId: Int,
        nickname: Nickname,
        message: String,
    ) {
        coroutineScope.launch {
            try {
                val nicknameValue = nickname.value
                if (nicknameValue.length < 1) throw AppException.Conference.Validation.NicknameTooShort()
                if (32 < nicknameValue.length) throw AppException.Conference.Validation.NicknameTooLong()
                if (message.length < 1) throw AppException.Conference.Validation.MessageTooShort()
                if (10000 < message.length) throw AppException.Conference.Validation.MessageTooLong()
                // Same checks as postReplyToArticle; success reports only topicId, not commentId.
                conferenceRepository.postCommentReply(topicId, commentId, nickname, message, emptyList()).getOrThrow()
                action(BraviRoAction.ReplyPosted(topicId))
            } catch (e: AppException) {
                action(BraviRoAction.ErrorOccurred(e, BraviRoAction.ErrorLocation.PostReply))
            }
        }
    }
}
