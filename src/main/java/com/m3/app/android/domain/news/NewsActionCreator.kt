/*
 * Turns news and community requests into NewsAction values handed to the inherited execute. Each
 * public method launches a coroutine and returns at once, so callers never receive a value and
 * learn the outcome only from the action later passed to execute. Repository loads return Result.
 * Success becomes a loaded action, and Failure becomes LoadFailed tagged with an ErrorLocation
 * that says which screen failed. Reply posting checks lengths locally before calling the community
 * repository, then maps any AppException to LoadFailed at PostComment.
 */
package com.m3.app.android.domain.news

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.CommunityRepository
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsActionCreator(
    dispatcher: Dispatcher,
    private val newsRepository: NewsRepository,
    private val communityRepository: CommunityRepository,
) : DispatchingUseCase<NewsAction>(
    dispatcher = dispatcher
) {

    /**
     * GlobalScope is not bound to any lifecycle, so launched jobs keep running after the caller
     * goes away and nothing here cancels them.
     */
    private val scope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            when (val result = newsRepository.getAllCategories(NUMBER_OF_ARTICLES_IN_LIST)) {
                is Result.Success ->
                    execute(NewsAction.CategoriesLoaded(result.value))

                is Result.Failure ->
                    execute(NewsAction.LoadFailed(
                        exception = result.cause,
                        location = NewsAction.ErrorLocation.List
                    ))
            }
        }
    }

    fun loadAdditionalListItems(
        categoryId: NewsCategoryId,
        lastArticleId: Int,
    ) {
        scope.launch {
            // AdditionalItemsLoaded carries categoryId so the receiver can tell which category the
            // page belongs to.
            when (val rs = newsRepository.getAdditionalListItems(categoryId, NewsArticleId(lastArticleId), NUMBER_OF_ARTICLES_IN_LIST)) {
                is Result.Success ->
                    execute(NewsAction.AdditionalItemsLoaded(categoryId, rs.value))

                is Result.Failure ->
                    execute(NewsAction.LoadFailed(
                        exception = rs.cause,
                        location = NewsAction.ErrorLocation.List
                    ))
            }
        }
    }


    fun loadDetailItem(articleId: Int, isCommunityEnable: Boolean) {
        scope.launch {
            // Failures here are tagged Detail rather than List, so list and detail errors can be
            // told apart.
            when (val rs = newsRepository.getDetailItem(NewsArticleId(articleId), isCommunityEnable)) {
                is Result.Success -> execute(NewsAction.DetailLoaded(rs.value))

                is Result.Failure -> execute(NewsAction.LoadFailed(
                    exception = rs.cause,
                    location = NewsAction.ErrorLocation.Detail
                ))
            }
        }
    }


    fun postReplyToNewsArticle(id: Int, nickname: Nickname, message: String, subscribeNotification: Boolean) {
        scope.launch {
            try {
                // Allowed ranges are 1 to 10,000 characters for the message and 1 to 32 for the
                // nickname. Checks run in order and the first hit wins, so an empty message with a
                // 40-character nickname reports MessageTooShort.
                if (message.length < 1) throw AppException.Community.Validation.MessageTooShort()
                if (10_000 < message.length) throw AppException.Community.Validation.MessageTooLong()
                if (nickname.value.length < 1) throw AppException.Community.Validation.NicknameTooShort()
                if (32 < nickname.value.length) throw AppException.Community.Validation.NicknameTooLong()

                // validations OK

                communityRepository.postReplyToNewsArticle(id, nickname, message, subscribeNotification).getOrThrow()
                // reply posted successfully

                execute(NewsAction.CommentPosted)

            } catch (e: AppException) {
                // Only AppException is caught, whether it comes from validation or getOrThrow. Any
                // other exception type ends the coroutine with no action executed.
                execute(NewsAction.LoadFailed(e, NewsAction.ErrorLocation.PostComment))
            }
        }
    }

    fun postReplyToCommunityComment(
        id: Int,
        nickname: Nickname,
        message: String,
        subscribeNotification: Boolean,
    ) {
        scope.launch {
            try {
                // These are the same limits as postReplyToNewsArticle, so changes should be made
                // in both places.
                if (message.length < 1) throw AppException.Community.Validation.MessageTooShort()
                if (10_000 < message.length) throw AppException.Community.Validation.MessageTooLong()
                if (nickname.value.length < 1) throw AppException.Community.Validation.NicknameTooShort()
                if (32 < nickname.value.length) throw AppException.Community.Validation.NicknameTooLong()

                // validations OK

                communityRepository.postReplyToComment(id, nickname, message, emptyList(), subscribeNotification).getOrThrow()
                // reply posted successfully

                execute(NewsAction.CommentPosted)

            } catch (e: AppException) {
                execute(NewsAction.LoadFailed(e, NewsAction.ErrorLocation.PostComment))
            }
        }
    }

    companion object {
        /**
         * Both list loads use this page size of 20.
         */
        private const val NUMBER_OF_ARTICLES_IN_LIST = 20
    }

}
