/*
 * Validates reply input, calls the conference and BraviRo repositories, and reports each outcome
 * as a BraviRoAction passed to execute. Most entry points launch on GlobalScope and return at
 * once, so callers see results only through dispatched actions. loadAdditionalListItems is the
 * exception: it suspends in the caller's coroutine. Load methods map Result.Success to a loaded
 * action and Result.Failure to ActionError tagged Detail or List.
 */
package com.m3.app.android.domain.braviro

import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.ConferenceRepository
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

/**
 * Turns UI requests into BraviRoAction dispatches via execute; every outcome, success or
 * failure, leaves as an action and never as a thrown result.
 */
class BraviRoActionCreator(
    dispatcher: Dispatcher,
    private val braviRoRepository: BraviRoRepository,
    private val conferenceRepository: ConferenceRepository,
) : DispatchingUseCase<BraviRoAction>(dispatcher) {
    /**
     * Launched jobs are not cancelled with any screen or with this object, so their actions can
     * arrive after the requester has gone.
     */
    private val coroutineScope = GlobalScope

    fun postReplyToArticle(
        topicId: Int,
        nickname: Nickname,
        message: String,
    ) {
        coroutineScope.launch {
            try {
                // The nickname must be 1 to 32 characters: 32 passes and 33 throws
                // NicknameTooLong. A failure here skips the message check and the post.
                nickname.value.run {
                    when {
                        length < 1 -> throw AppException.Conference.Validation.NicknameTooShort()
                        32 < length -> throw AppException.Conference.Validation.NicknameTooLong()
                    }
                }

                // The message must be 1 to 10,000 characters, so 10,001 throws MessageTooLong and
                // nothing is posted.
                message.run {
                    when {
                        length < 1 -> throw AppException.Conference.Validation.MessageTooShort()

                        10_000 < length -> throw AppException.Conference.Validation.MessageTooLong()
                    }
                }

                // getOrThrow turns a failed post into an exception, and only an AppException
                // reaches the catch below, beside validation errors. ReplyPosted is dispatched
                // only after this returns.
                conferenceRepository.postReplyToArticle(
                    topicId,
                    nickname,
                    message,
                ).getOrThrow()

                execute(BraviRoAction.ReplyPosted(topicId))
            } catch (e: AppException) {
                execute(BraviRoAction.ActionError(e, BraviRoAction.ErrorLocation.PostReply))
            }
        }
    }

    /**
     * Same checks and PostReply error location as postReplyToArticle, but it targets commentId and
     * passes an empty list as the last argument. Success still reports only topicId.
     */
    fun postReplyToComment(
        topicId: Int,
        commentId: Int,
        nickname: Nickname,
        message: String,
    ) {
        coroutineScope.launch {
            try {
                nickname.value.run {
                    when {
                        length < 1 -> throw AppException.Conference.Validation.NicknameTooShort()
                        32 < length -> throw AppException.Conference.Validation.NicknameTooLong()
                    }
                }

                message.run {
                    when {
                        length < 1 -> throw AppException.Conference.Validation.MessageTooShort()

                        10_000 < length -> throw AppException.Conference.Validation.MessageTooLong()
                    }
                }

                conferenceRepository
                    .postReply(topicId, commentId, nickname, message, emptyList())
                    .getOrThrow()

                execute(BraviRoAction.ReplyPosted(topicId))
            } catch (e: AppException) {
                execute(BraviRoAction.ActionError(e, BraviRoAction.ErrorLocation.PostReply))
            }
        }
    }

    fun loadDetailItem(
        itemId: BraviRoItemId,
        loadsComment: Boolean,
    ) {
        coroutineScope.launch {
            // There is no try here, because failures arrive as Result.Failure and are dispatched
            // with the Detail location.
            when (val result = braviRoRepository.getDetailItem(itemId, loadsComment)) {
                is Result.Success -> {
                    execute(BraviRoAction.DetailLoaded(result.value))
                }

                is Result.Failure -> {
                    execute(BraviRoAction.ActionError(result.cause, BraviRoAction.ErrorLocation.Detail))
                }
            }
        }
    }

    /**
     * Returns without dispatching anything when the category has no items, since there is no last
     * id to page from.
     */
    suspend fun loadAdditionalListItems(
        category: BraviRoCategory,
        number: Int,
    ) {
        val itemId = category.items.lastOrNull()?.id ?: return
        // The next page starts after the category's last item.
        when (val result = braviRoRepository.getAdditionalListItems(category.id, itemId, number)) {
            is Result.Success -> {
                execute(BraviRoAction.AdditionalItemsLoaded(category.id, result.value))
            }

            is Result.Failure -> {
                execute(BraviRoAction.ActionError(result.cause, BraviRoAction.ErrorLocation.List))
            }
        }
    }

    /**
     * Failures share the List error location with paging, so a listener cannot tell the two apart
     * by location.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            when (val result = braviRoRepository.getAllCategories()) {
                is Result.Success -> {
                    execute(BraviRoAction.CategoriesLoaded(result.value))
                }

                is Result.Failure -> {
                    execute(BraviRoAction.ActionError(result.cause, BraviRoAction.ErrorLocation.List))
                }
            }
        }
    }
}
