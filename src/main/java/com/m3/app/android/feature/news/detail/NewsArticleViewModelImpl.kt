/*
 * Drives the news article detail screen by merging the news store's article map, the banner stream
 * and the customize-area stream into one State, and by turning screen Events into state changes,
 * one-shot Effects, tracking calls and store actions. The init block subscribes to every stream in
 * viewModelScope before it asks newsActionCreator to load the article, so the subscriptions exist
 * by the time the load is requested. All state writes go through stateFlow.update, and each
 * navigation-like outcome is emitted on eventFlow wrapped in ConsumableEvent. Comment posting is
 * split across two paths: dispatch sets the loading flag and starts the post, and the scrollEvents
 * and errorEvents subscriptions clear that flag.
 */
package com.m3.app.android.feature.news.detail

import community.eop.CommunityEopAgreement
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.news.NewsActionCreator
import com.m3.app.android.domain.news.NewsStore
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.service.ServiceStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopConverter
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.domain.common.NicknameState.Registered
import com.m3.app.android.domain.common.NicknameState.Unregistered
import com.m3.app.android.domain.common.NicknameState.Using
import com.m3.app.android.feature.news.detail.NewsDetailContract.Effect
import com.m3.app.android.feature.news.detail.NewsDetailContract.Event
import com.m3.app.android.feature.news.detail.NewsDetailContract.State
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.ReplyTargetId
import news.EopArticleCategory
import news.EopArticleId
import news.toEopArticleCategory
import app.tracking.keys.TrackingKey

/**
 * Instances come only from ViewModelFactory, which supplies detailParameter, and the other
 * constructor values are injected. The articleId in detailParameter keys the article lookup, the
 * load request and the tracking labels, and its articleCategoryId picks the page-view label.
 */
@HiltViewModel(assistedFactory = NewsArticleViewModelImpl.ViewModelFactory::class)
class NewsArticleViewModelImpl @AssistedInject constructor(
    private val newsEopLogger: EopConverter,
    private val communityAgreementChecker: CommunityEopAgreement,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    newsStore: NewsStore,
    private val newsActionCreator: NewsActionCreator,
    serviceStore: ServiceStore,
    @Assisted private val detailParameter: NewsDetailParameter,
) : ViewModel(), NewsDetailContract {
    /**
     * Starts from the State() defaults, and the screen sees it read-only through state. Every
     * write uses update, so the collectors in init and the branches of dispatch each apply their
     * copy to the latest value and don't overwrite each other's fields.
     */
    private val stateFlow: MutableStateFlow<State> = MutableStateFlow(State())
    override val state: StateFlow<State> = stateFlow

    /**
     * It has no replay and no buffer, so emit suspends until every current collector has taken the
     * effect, and an effect emitted while nothing collects is lost. For this reason dispatch emits
     * from viewModelScope.launch, so that dispatch itself never suspends.
     */
    private val eventFlow: MutableSharedFlow<ConsumableEvent<Effect>> = MutableSharedFlow()
    override val effects: Flow<ConsumableEvent<Effect>> = eventFlow

    /**
     * Keeps AppearMtBanner to one view log per picked banner. The banner subscription resets it to
     * false each time it picks a new banner.
     */
    private var advertisementShown = false

    init {
        val mtBannerFlow = customizeAreaStore.observeMtBanner(MtBannerDisplaySite.NewsDetail, viewModelScope)
        val customizeAreaFlow =
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.NewsDetail, viewModelScope)

        // 記事詳細を取得する
        newsStore.details
            .map { articles -> articles[detailParameter.articleId] }
            .distinctUntilChanged()
            .onEach { article ->
                stateFlow.update { state ->
                    state.copy(
                        item = article?.let {
                            // A lookup that finds no article sets item to null. Because
                            // distinctUntilChanged runs upstream, a change to other articles in
                            // the map doesn't rebuild this item. The nickname mapping works like
                            // this: Registered with nicknames a and b gives Fixed("a"), and
                            // Registered with no nicknames gives an empty Editable, which fails
                            // validation until the user types a name. Unregistered gives an
                            // Editable prefilled with its default, and Using gives Fixed.
                            NewsDetailUiItem(
                                articleId = detailParameter.articleId,
                                isIryoIshin = it.isIryoishin,
                                title = it.title,
                                summary = it.summary,
                                articleCategoryNames = it.articleCategories,
                                publisherName = it.publisher,
                                publishedAt = it.publishedAt,
                                shareUrl = it.url,
                                bodyHtml = it.bodyHtml,
                                relatedArticles = it.relatedHeaders,
                                communityUiItem = it.community?.let { community ->
                                    NewsCommunityUiItem(
                                        topicId = CommunityTopicId(community.topicId),
                                        commentCount = community.countOfCommunity,
                                        nicknameUiState = when (val nicknameState = community.nicknameState) {
                                            is Registered -> nicknameState.nicknames.firstOrNull()?.value
                                                ?.let(Nickname2::Fixed)
                                                ?: Nickname2.Editable("")

                                            is Unregistered -> Nickname2.Editable(nicknameState.default.value)

                                            is Using -> Nickname2.Fixed(nicknameState.nickname.value)
                                        },
                                        replyTargetId = community.replyTargetId,
                                    )
                                },
                            )
                        },
                    )
                }
            }.launchIn(viewModelScope)

        // コメント投稿後に入力をクリアする
        newsStore.scrollEvents.onEach {
            // The store emits here when a comment or reply was posted. It clears the typed comment,
            // hides the terms-of-service link and stops the loading indicator.
            stateFlow.update {
                // Clearing the comment means the next post needs new text. isPostButtonEnabled is
                // not recalculated here, only on the next ChangeComment or ChangeNickname.
                it.copy(
                    comment = "",
                    isCommentPostCompleted = true,
                    showsTermsOfServiceLink = false,
                    isCommentPostLoadingVisible = false,
                )
            }
            // This emit runs inside the collector's own coroutine, so the tracking call below is
            // sent only after current collectors have received the scroll effect.
            eventFlow.emit(ConsumableEvent(Effect.ScrollToCommunityComment))

            // eop
            newsEopLogger.sendSimple(
                service = EopService.News,
                action = EopAction.PageView,
                page = TrackingKey.NewsArticle,
                contents = "thank_post",
            )
        }.launchIn(viewModelScope)

        // 投稿エラー時はローディングを解除する
        newsStore.errorEvents.onEach {
            // Without this, a failed post would leave the loading indicator visible, because only
            // a posted comment clears it otherwise.
            stateFlow.update { it.copy(isCommentPostLoadingVisible = false) }
        }.launchIn(viewModelScope)

        // 広告を取得する
        mtBannerFlow
            .onEach { banners ->
                advertisementShown = false
                // Each new banner list is reduced to one item by RotatingPicker.nextItem. The flag
                // was cleared just above, so the next AppearMtBanner logs a view for this pick.
                stateFlow.update { it.copy(mtBanner = RotatingPicker.nextItem(banners)) }
            }
            .launchIn(viewModelScope)

        // カスタマイズエリアを取得する
        customizeAreaFlow
            .onEach { areas -> stateFlow.update { it.copy(customizeArea = RotatingPicker.nextItem(areas)) } }
            .launchIn(viewModelScope)

        // 詳細の初期化
        newsActionCreator.loadDetailItem(
            articleId = detailParameter.articleId.value,
            isCommunityEnable = serviceStore.serviceState.value.valueOrNull?.contains(M3Service.COMMUNITY)
                ?: false,
        )

        // コミュニティ規約への同意が必要かどうか
        stateFlow.update { it.copy(showsTermsOfServiceLink = !communityAgreementChecker.hasRecentAgreement()) }
    }

    /**
     * Handles each Event on the caller's thread. State updates take effect at once, while Effects
     * are emitted from launched coroutines. Many branches also send a tracking call through
     * newsEopLogger.
     */
    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickMtBanner -> {
                viewModelScope.launch {
                    eventFlow.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.ad)))
                }
                // These calls run at once, while the effect above is emitted later by its
                // coroutine, so the click can be logged before the screen reacts.
                customizeAreaEventLogger.logClick(event.ad)
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.Tap,
                    page = TrackingKey.NewsArticle,
                    contents = "advertisement",
                )
            }

            is Event.AppearMtBanner -> {
                // For example, if the screen reports AppearMtBanner three times for the same
                // banner, only the first report logs a view and sends tracking. This holds until
                // the banner stream emits again and resets the flag.
                if (!advertisementShown) {
                    advertisementShown = true
                    customizeAreaEventLogger.logView(event.mtBanner)

                    // eop
                    newsEopLogger.sendSimple(
                        service = EopService.News,
                        action = EopAction.View,
                        page = TrackingKey.NewsArticle,
                        contents = "advertisement",
                    )
                }
            }

            is Event.ClickRelatedArticle -> {
                viewModelScope.launch {
                    eventFlow.emit(ConsumableEvent(
                        Effect.ShowDetail(NewsDetailParameter(event.articleId, null)),
                    ))
                }

                // eop
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.Tap,
                    page = TrackingKey.NewsArticle,
                    contents = "recommend",
                )
            }

            Event.Appear -> {
                // eop
                val articleId = EopArticleId(detailParameter.articleId.value)
                // A null articleCategoryId, or a category that maps to neither News nor Ishin,
                // takes the else branch. For example, an Ishin category gives news_ishin_view_
                // followed by the suffix that EopConverter.toIdSuffix builds from the article id.
                val eopArticleCategory = detailParameter.articleCategoryId?.toEopArticleCategory()
                val label = when (eopArticleCategory) {
                    EopArticleCategory.News -> "news_news_view_${EopConverter.toIdSuffix(articleId)}"
                    EopArticleCategory.Ishin -> "news_ishin_view_${EopConverter.toIdSuffix(articleId)}"
                    else -> "news_unknown_view_${EopConverter.toIdSuffix(articleId)}"
                }
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.PageView,
                    page = TrackingKey.NewsArticle,
                    contents = label,
                )
            }

            is Event.AppearCustomizeArea -> {
                // There is no once-only guard here, unlike AppearMtBanner, so every appearance is
                // logged and tracked.
                customizeAreaEventLogger.logView(event.ca)

                // eop
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.View,
                    page = TrackingKey.NewsArticle,
                    contents = "customize_area",
                )
            }

            is Event.ClickCustomizeArea -> {
                viewModelScope.launch {
                    eventFlow.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)

                // eop
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.Tap,
                    page = TrackingKey.NewsArticle,
                    contents = "customize_area",
                )
                // Runs after the click has been logged and tracked. Whether anything is replaced
                // is decided inside the action creator.
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }

            is Event.ChangeComment -> {
                stateFlow.update { it.copy(comment = event.comment) }
                // validateNicknameAndMessage reads stateFlow.value, so it must run after the
                // update above to see the new comment.
                validateNicknameAndMessage()
            }

            is Event.ChangeNickname -> {
                val item = stateFlow.value.item
                val community = item?.communityUiItem
                // A Fixed nickname can't be edited. A missing article or community also drops the
                // event, and in both cases no validation runs.
                if (community != null && community.nicknameUiState is Nickname2.Editable) {
                    val newItem = item.copy(
                        communityUiItem = community.copy(nicknameUiState = Nickname2.Editable(event.nickname)),
                    )
                    // The whole item is replaced, because the nickname lives inside the item's
                    // community rather than at the top level of State.
                    stateFlow.update { it.copy(item = newItem) }
                    validateNicknameAndMessage()
                }
            }

            is Event.ChangeReplyNotificationEnabled -> {
                // This flag is read only when ClickPostButton sends a post.
                stateFlow.update { it.copy(isReplyNotificationEnabled = event.value) }
            }

            Event.ClickCheckButton -> {
                // Does nothing, not even tracking, while the article or its community is not
                // loaded.
                val community = stateFlow.value.item?.communityUiItem
                if (community != null) {
                    val topicId = community.topicId
                    viewModelScope.launch {
                        eventFlow.emit(ConsumableEvent(Effect.ShowCommunityCommentList(topicId)))
                    }

                    // eop
                    newsEopLogger.sendSimple(
                        service = EopService.News,
                        action = EopAction.Tap,
                        page = TrackingKey.NewsArticle,
                        contents = "news_article_same_topic_message",
                    )
                }
            }

            // Records consent only. ClickPostButton checks hasRecentAgreement again at the moment
            // of posting.
            Event.ClickCommunityAgree -> {
                communityAgreementChecker.agree()
                // The link is hidden right away, without calling hasRecentAgreement again.
                stateFlow.update { it.copy(showsTermsOfServiceLink = false) }
            }

            Event.ClickCommunityComment -> {
                val community = stateFlow.value.item?.communityUiItem
                if (community != null) {
                    viewModelScope.launch {
                        // コメントがあればトピックを、なければ投稿フォームを表示する
                        if (community.commentCount > 0) {
                            // For example, a commentCount of 3 opens the topic's comment list, and
                            // 0 scrolls to the comment form. The tracking call below runs in the
                            // same coroutine, after the effect has been delivered.
                            eventFlow.emit(ConsumableEvent(Effect.ShowCommunityCommentList(community.topicId)))
                        } else {
                            eventFlow.emit(ConsumableEvent(Effect.ScrollToCommunityComment))
                        }

                        // eop
                        val articleId = EopArticleId(detailParameter.articleId.value)
                        newsEopLogger.sendSimple(
                            service = EopService.News,
                            action = EopAction.Tap,
                            page = TrackingKey.NewsArticle,
                            contents = "community_${EopConverter.toIdSuffix(articleId)}",
                        )
                    }
                }
            }

            // Only records the refusal. showsTermsOfServiceLink, the typed comment and the loading
            // flag are left unchanged.
            Event.ClickCommunityDisagree -> communityAgreementChecker.disagree()

            // Needs both a loaded community and a reply target, or the tap does nothing. Without a
            // recent agreement it only asks for confirmation and posts nothing, so the user must
            // tap post again after agreeing.
            Event.ClickPostButton -> {
                val community = stateFlow.value.item?.communityUiItem
                val replyTargetId = community?.replyTargetId
                if (community != null && replyTargetId != null) {
                    if (!communityAgreementChecker.hasRecentAgreement()) {
                        viewModelScope.launch {
                            eventFlow.emit(ConsumableEvent(Effect.ShowCommunityAgreementConfirmation(community.topicId)))
                        }
                    } else {
                        // Loading is shown before the post starts. It is cleared only by the
                        // store's posted or error streams.
                        stateFlow.update { it.copy(isCommentPostLoadingVisible = true) }
                        // The nickname's state decides the second Nickname value: Editable passes
                        // false and Fixed passes true. The text is sent as typed, even if
                        // validation had disabled the button.
                        val nickname = when (val nicknameUiState = community.nicknameUiState) {
                            is Nickname2.Editable -> Nickname(nicknameUiState.nickname, false)
                            is Nickname2.Fixed -> Nickname(nicknameUiState.nickname, true)
                        }
                        // A news-article target posts a new comment. A comment target posts a
                        // reply to that comment. Both send the current comment text and the
                        // reply-notification flag.
                        when (replyTargetId) {
                            is ReplyTargetId.CommunityNewsArticle -> newsActionCreator.postReplyToNewsArticle(
                                replyTargetId.id,
                                nickname,
                                stateFlow.value.comment,
                                stateFlow.value.isReplyNotificationEnabled,
                            )

                            is ReplyTargetId.CommunityComment -> newsActionCreator.postReplyToCommunityComment(
                                replyTargetId.id,
                                nickname,
                                stateFlow.value.comment,
                                stateFlow.value.isReplyNotificationEnabled,
                            )
                        }
                    }
                }
            }

            Event.ClickReadMore -> {
                // Gives the same effect as ClickCheckButton, and differs only in the tracking
                // contents.
                val community = stateFlow.value.item?.communityUiItem
                if (community != null) {
                    val topicId = community.topicId
                    viewModelScope.launch {
                        eventFlow.emit(ConsumableEvent(Effect.ShowCommunityCommentList(topicId)))
                    }

                    // eop
                    newsEopLogger.sendSimple(
                        service = EopService.News,
                        action = EopAction.Tap,
                        page = TrackingKey.NewsArticle,
                        contents = "read_message",
                    )
                }
            }

            Event.ClickShare -> {
                val shareUrl = stateFlow.value.item?.shareUrl
                val title = stateFlow.value.item?.title
                // Both values are needed. For example, the title "Flu update" and the URL u share
                // the text "Flu update u". If either value is missing, nothing is shared or
                // tracked.
                if (shareUrl != null && title != null) {
                    viewModelScope.launch {
                        eventFlow.emit(ConsumableEvent(Effect.Share("$title $shareUrl")))
                    }

                    // eop
                    newsEopLogger.sendSimple(
                        service = EopService.News,
                        action = EopAction.Tap,
                        page = TrackingKey.NewsArticle,
                        contents = "coordination",
                    )
                }
            }

            Event.ClickTermsOfServiceLink -> {
                // The help page address is fixed in code and parsed again on each tap.
                viewModelScope.launch {
                    eventFlow.emit(
                        ConsumableEvent(
                            Effect.ShowWebPage(Uri.parse("https://www.service.example/help/member/memberRules.shtml#c")),
                        ),
                    )
                }

                // eop
                newsEopLogger.sendSimple(
                    service = EopService.News,
                    action = EopAction.Tap,
                    page = TrackingKey.NewsArticle,
                    contents = "post_message_warning",
                )
            }
        }
    }

    // ニックネームとコメントの長さを検証し、投稿ボタンの活性状態を更新する
    private fun validateNicknameAndMessage() {
        // Starts as passing. The first failing check throws a Validation exception, and the catch
        // turns it into false. Only Validation subclasses are caught, so any other exception
        // reaches the caller of dispatch.
        var isPostButtonEnabled: Boolean
        try {
            // A missing item, community or nickname becomes an empty string, which fails the
            // minimum length of one.
            val nickname = stateFlow.value.item?.communityUiItem?.nicknameUiState?.nickname.orEmpty()
            isPostButtonEnabled = true
            when {
                nickname.length < 1 -> throw AppException.Community.Validation.NicknameTooShort()
                // String.length counts UTF-16 code units, so a character outside the basic plane
                // counts as two. A 32-unit nickname passes and 33 units fail.
                nickname.length > 32 -> throw AppException.Community.Validation.NicknameTooLong()
            }

            val message = stateFlow.value.comment
            when {
                message.length < 1 -> throw AppException.Community.Validation.MessageTooShort()
                // A comment of 10000 units passes, and one of 10001 disables the button. The
                // comment is checked only after the nickname has passed.
                message.length > 10000 -> throw AppException.Community.Validation.MessageTooLong()
            }
        } catch (_: AppException.Community.Validation) {
            isPostButtonEnabled = false
        }
        // The result is written even when it equals the current value.
        stateFlow.update { it.copy(isPostButtonEnabled = isPostButtonEnabled) }
    }

    @AssistedFactory
    interface ViewModelFactory {
        fun create(detailParameter: NewsDetailParameter): NewsArticleViewModelImpl
    }
}
