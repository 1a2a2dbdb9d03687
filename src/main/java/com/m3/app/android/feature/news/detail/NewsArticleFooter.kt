/*
 * Builds the lower part of a news article from a NewsDetailUiItem and the contract's State. Each
 * user action is turned into an Event passed to onAction, and the screen does not change anything
 * itself. The only exception is folding: the comment form's expanded flag is remembered locally.
 * The texts, checkbox and button in NewsCommentForm all read their values from State and send
 * every edit as an event. As a result, what the form shows changes only when the state holder
 * writes the new value back.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.CustomizeAreaCard
import com.m3.app.android.R
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.news.detail.NewsDetailContract.Event

/**
 * Lower part of a news article, under the page: the community's comment form (folded until it is
 * opened) with the article's comment count, the related articles and the customize area.
 */
@Composable
fun NewsArticleFooter(
    item: NewsDetailUiItem,
    state: NewsDetailContract.State,
    onAction: (Event) -> Unit,
) {
    // The sections appear in a fixed order (community, related articles, customize area), and each
    // one is skipped when its data is absent.
    Column(modifier = Modifier.fillMaxWidth()) {
        val community = item.communityUiItem
        // With no community item, neither the form, its fold button, nor the read-more button is
        // shown.
        if (community != null) {
            // The form starts folded; opening it is not undone while the page stays.
            val isExpanded = remember(NewsArticleFooterIsExpandedInitializer())
            // The fold button receives isExpanded itself, so the switch to the form happens here
            // without any event passing through onAction.
            if (isExpanded.value) {
                NewsCommentForm(
                    community = community,
                    state = state,
                    onAction = onAction,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            } else {
                // The fold button is always enabled and titled with the comment form's title
                // string.
                NewsArticleCommentFormCommunityButtonContent(
                    onClick = NewsArticleFooterExpandAction(isExpanded),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    enabled = true,
                    title = stringResource(R.string.news_detail_comment_form_title),
                )()
            }
            // With no comments there is nothing more to read.
            if (community.commentCount > 0) {
                // Read more only sends ClickReadMore; what it opens is decided by the receiver of
                // onAction.
                TextButton(
                    onClick = { onAction(Event.ClickReadMore) },
                    modifier = Modifier.padding(horizontal = 8.dp),
                ) {
                    Text(text = stringResource(R.string.news_detail_read_more))
                }
            }
        }
        // The heading is shown only when there is at least one related article, so an empty list
        // leaves no orphan heading.
        if (item.relatedArticles.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.news_detail_related_articles),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
            )
            // A divider is drawn before each article, which separates the first one from the
            // heading. No divider follows the last article.
            for (article in item.relatedArticles) {
                Divider(thickness = 0.5.dp)
                // clickable comes before padding, so the whole padded row takes the tap. The tap
                // sends ClickRelatedArticle with the article's id wrapped in a NewsArticleId.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onAction(Event.ClickRelatedArticle(NewsArticleId(article.id))) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                ) {
                    Text(text = article.title, fontSize = 14.sp)
                    Text(text = article.publisher, color = ThemeColors.TextSecondary, fontSize = 12.sp)
                }
            }
        }
        // Shown only when the state holds a customize area. The divider separates it from
        // whichever section came before.
        state.customizeArea?.let { area ->
            Divider(thickness = 0.5.dp)
            // The card reports its appearance once it is on screen, and its tap separately.
            CustomizeAreaCard(
                customizeArea = area,
                onClick = NewsArticleFooterClickCustomizeAreaAction({ onAction(Event.ClickCustomizeArea(it)) }, area),
                modifier = Modifier.appear(NewsArticleFooterAppearCustomizeAreaAction({ onAction(Event.AppearCustomizeArea(it)) }, area)),
            )
        }
    }
}

/**
 * The comment form of the article's community topic: the nickname (typed while it is not fixed),
 * the comment, whether replies are notified, the terms-of-service link while the community's
 * agreement is not recent, and the post button, enabled once both texts are within their limits.
 */
@Composable
fun NewsCommentForm(
    community: NewsCommunityUiItem,
    state: NewsDetailContract.State,
    onAction: (Event) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The completion notice is shown above the fields while the flag is set; the fields
        // themselves stay in place.
        if (state.isCommentPostCompleted) {
            Text(text = stringResource(R.string.news_detail_post_completed), fontSize = 14.sp)
            Spacer(modifier = Modifier.height(8.dp))
        }
        // An Editable nickname sends each change as ChangeNickname; a Fixed nickname is bold text
        // with no input.
        when (val nickname = community.nicknameUiState) {
            is Nickname2.Editable -> OutlinedTextField(
                value = nickname.nickname,
                onValueChange = { onAction(Event.ChangeNickname(it)) },
                placeholder = { Text(text = stringResource(R.string.news_detail_nickname_hint)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )

            is Nickname2.Fixed -> Text(text = nickname.nickname, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The field shows state.comment, and each change is only sent as ChangeComment, so typed
        // text appears only once the state holder stores it.
        OutlinedTextField(
            value = state.comment,
            onValueChange = { onAction(Event.ChangeComment(it)) },
            placeholder = { Text(text = stringResource(R.string.news_detail_comment_hint)) },
            modifier = Modifier.fillMaxWidth(),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Like the texts, the checkbox only reports the new value; its tick follows
            // isReplyNotificationEnabled.
            Checkbox(
                checked = state.isReplyNotificationEnabled,
                onCheckedChange = { onAction(Event.ChangeReplyNotificationEnabled(it)) },
            )
            Text(text = stringResource(R.string.news_detail_reply_notification), fontSize = 14.sp)
        }
        // The link is present only while the state asks for it, and tapping it sends
        // ClickTermsOfServiceLink.
        if (state.showsTermsOfServiceLink) {
            TextButton(onClick = { onAction(Event.ClickTermsOfServiceLink) }) {
                Text(text = stringResource(R.string.news_detail_terms_of_service))
            }
        }
        // The form does not check the text lengths itself; whether posting is allowed comes
        // entirely from isPostButtonEnabled.
        Button(
            onClick = { onAction(Event.ClickPostButton) },
            enabled = state.isPostButtonEnabled,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.news_detail_post_button))
        }
    }
}
