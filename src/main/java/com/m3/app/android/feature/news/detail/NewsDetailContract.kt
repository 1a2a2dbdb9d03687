/*
 * Defines the inputs, outputs and snapshot of the news detail screen as the three type arguments
 * of EventStore. Events cover user taps, text edits and the appearance of the screen or its banner
 * and customize-area slots. Effects cover one-off requests such as sharing text, opening a web
 * page, another article or the comment list, and scrolling to the comment area. State holds the
 * loaded article and the comment form. Adding a case to either sealed class means updating each
 * exhaustive when over it.
 */
package com.m3.app.android.feature.news.detail

import android.net.Uri
import com.m3.app.android.EventStore
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsDetailParameter

interface NewsDetailContract : EventStore<NewsDetailContract.Event, NewsDetailContract.Effect, NewsDetailContract.State> {
    sealed class Event {
        data object Appear : Event()
        data object ClickShare : Event()
        data class ChangeComment(val comment: String) : Event()
        data class ChangeNickname(val nickname: String) : Event()
        data class ChangeReplyNotificationEnabled(val value: Boolean) : Event()
        data object ClickCheckButton : Event()
        data object ClickCommunityAgree : Event()
        data object ClickCommunityComment : Event()
        data object ClickCommunityDisagree : Event()
        data object ClickPostButton : Event()
        data object ClickReadMore : Event()
        data object ClickTermsOfServiceLink : Event()
        data class ClickRelatedArticle(val articleId: NewsArticleId) : Event()
        data class ClickMtBanner(val ad: MtBanner) : Event()
        data class ClickCustomizeArea(val ca: CustomizeArea) : Event()
        data class AppearMtBanner(val mtBanner: MtBanner) : Event()
        data class AppearCustomizeArea(val ca: CustomizeArea) : Event()
    }

    sealed class Effect {
        data class Share(val text: String) : Effect()
        data class ShowWebPage(val url: Uri) : Effect()
        data class ShowDetail(val detailParameter: NewsDetailParameter) : Effect()
        data class ShowCommunityCommentList(val topicId: CommunityTopicId) : Effect()
        /**
         * topicId defaults to null, so the confirmation can be raised without naming a topic.
         */
        data class ShowCommunityAgreementConfirmation(val topicId: CommunityTopicId? = null) : Effect()
        data object ScrollToCommunityComment : Effect()
        data class ShowCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : Effect()
    }

    /**
     * Every field has a default, so State() describes the screen before loading: no item, empty
     * comment, post button disabled and reply notifications on.
     */
    data class State(
        val item: NewsDetailUiItem? = null,
        val comment: String = "",
        val isCommentPostCompleted: Boolean = false,
        val isPostButtonEnabled: Boolean = false,
        val isReplyNotificationEnabled: Boolean = true,
        val showsTermsOfServiceLink: Boolean = false,
        val isCommentPostLoadingVisible: Boolean = false,
        val mtBanner: MtBanner? = null,
        val customizeArea: CustomizeArea? = null,
    )
}
