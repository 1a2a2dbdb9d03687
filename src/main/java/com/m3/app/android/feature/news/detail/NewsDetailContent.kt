/*
 * Composes the lower part of the news detail screen as one column: a community section when a
 * community state is given, then related articles if there are any, then the customize area card
 * if one is set. The community section depends on the shared isBookmarked state. While it is
 * false, only a clickable footer shows, and clicking the footer sets it to true. The next
 * recomposition then shows the comment form, or a retry section while loading. A load-more button
 * follows whenever the comment count is above zero.
 */
package com.m3.app.android.feature.news.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import appear.onAppear
import article.ArticleInfo
import app.article.view.CustomizeAreaCard
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.news.model.NewsArticleId
import event.LinkClickEvent

/**
 * Lower part of the news detail screen: comment section, related articles
 * and the customize area.
 */
internal class NewsDetailContent constructor(
  private val state: NewsCommunityUiItem?,
  private val isLoading: Boolean,
  private val onRetry: () -> Unit,
  private val title: String,
  private val showDivider: Boolean,
  private val showActions: Boolean,
  private val showHeader: Boolean,
  private val onCopyTitle: (String) -> Unit,
  private val onShareTitle: (String) -> Unit,
  private val onBookmarkToggle: (Boolean) -> Unit,
  private val onOpenOriginal: () -> Unit,
  private val onOpenComments: () -> Unit,
  private val onLinkClick: (LinkClickEvent) -> Unit,
  private val isBookmarked: MutableState<Boolean>,
  private val onLoadMore: () -> Unit,
  private val relatedArticles: List<ArticleInfo>,
  private val onArticleClick: (NewsArticleId) -> Unit,
  private val customizeArea: CustomizeArea?,
  private val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
  private val onCustomizeAreaRemove: (CustomizeArea) -> Unit
) {
  @Composable
  fun invoke(): Unit {
    Column(modifier = Modifier) {
      val currentState = state
      // With no community state, the whole section is left out, including the footer, the form and
      // the load-more button.
      if (currentState != null) {
        if (isBookmarked.value) {
          // While loading, the retry section takes the form's place and receives onRetry.
          if (isLoading) {
            CheckSection(onRetry, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
          } else {
            NewsCommentForm(
              currentState.nicknameUiState,
              title,
              showDivider,
              showActions,
              showHeader,
              onCopyTitle,
              onShareTitle,
              onBookmarkToggle,
              onOpenOriginal,
              onOpenComments,
              onLinkClick,
              Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
          }
        } else {
          // Keyed on the state object, so the same lambda is kept across recompositions and
          // changes only when a different MutableState is passed in.
          val onFooterClick = remember(isBookmarked) {
            { isBookmarked.value = true }
          }
          ClickableFooter(onFooterClick, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
        val commentCount = currentState.commentCount
        // A count of 0 or less shows no button; a count of 5 passes 5 to StringResButton together
        // with onLoadMore.
        if (commentCount > 0) {
          StringResButton(commentCount, onLoadMore, Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
        }
      }
      if (relatedArticles.isNotEmpty()) {
        Spacer(modifier = Modifier.height(8.dp))
        RelatedArticles(relatedArticles, onArticleClick)
      }
      customizeArea?.let { area ->
        Divider(thickness = 0.5.dp)
        // Keyed on both the callback and the area, so a new area gives a new lambda bound to it.
        val onEdit = remember(onCustomizeAreaEdit, area) {
          { onCustomizeAreaEdit(area) }
        }
        // The edit callback is handed to onAppear on the card's modifier, not to the card as a
        // click handler.
        val cardModifier = Modifier.onAppear(onEdit)
        val onRemove = remember(onCustomizeAreaRemove, area) {
          { onCustomizeAreaRemove(area) }
        }
        // Only the remove callback goes to the card directly, and isDraggable is always true.
        CustomizeAreaCard(area, onRemove, cardModifier, isDraggable = true)
      }
    }
  }
}
