/*
 * Inflates the detail footer layout into this LinearLayout and fills its comment section, its
 * related-articles list and an optional customize area. setClickListeners stores the callbacks,
 * bind renders the current state, and setCustomizeArea swaps the customize-area view in the
 * container. bind hands the stored related-article listener to the list at call time, so
 * setClickListeners has to run first. Otherwise those clicks reach the empty default until the
 * next bind.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.braviro.BraviRoConferenceComment
import app.braviro.BraviRoRelatedArticle
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.view.customizearea.CustomizeAreaView
import app.databinding.BraviRoDetailBinding

class BraviRoFooterView(
    context: Context,
) : LinearLayout(context, null, 0, 0) {
    /**
     * The layout is inflated and attached to this view on the first use of binding, by whichever
     * method comes first.
     */
    private val binding by lazy { BraviRoDetailBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * Kept so the next setCustomizeArea call can remove the view it added; the private setter
     * keeps it in step with the container.
     */
    var customizeAreaView: CustomizeAreaView? = null
        private set

    /**
     * Starts as a no-op, and bind passes its current value to the list, so changing it later only
     * counts after the next bind.
     */
    var relatedArticleClickListener: (BraviRoRelatedArticle) -> Unit = { }
        private set

    /**
     * A customize-area click reads this property when the click happens, so a later
     * setClickListeners call still reaches views already added.
     */
    var customizeAreaClickListener: (CustomizeArea) -> Unit = { }
        private set

    fun bind(
        isExpandedConferenceForm: Boolean,
        isConferenceVisible: Boolean,
        nicknameState: NicknameState?,
        inputNickname: String,
        conferenceComments: List<BraviRoConferenceComment>,
        isPostButtonEnabled: Boolean,
        isCompletedPostCommentVisible: Boolean,
        relatedArticles: List<BraviRoRelatedArticle>,
    ) {
        binding.conferenceView.apply {
            // The section is rendered even while hidden, so it shows current data once it becomes
            // visible.
            isVisible = isConferenceVisible
            render(
                isCommentFormOpen = isExpandedConferenceForm,
                nickname = nicknameState,
                inputNickname = inputNickname,
                comments = conferenceComments,
                canPost = isPostButtonEnabled,
                isPosted = isCompletedPostCommentVisible,
            )
        }
        binding.relatedArticlesView.bindRelatedArticles(
            relatedArticles = relatedArticles,
            onClick = relatedArticleClickListener,
        )
    }

    fun setClickListeners(
        onClickExpandCommentFormButton: () -> Unit,
        onChangeNickName: (String) -> Unit,
        onChangeComment: (String) -> Unit,
        onClickComment: (BraviRoConferenceComment) -> Unit,
        onClickPostComment: () -> Any?,
        onClickCheckPost: () -> Unit,
        onClickReadMoreComment: () -> Unit,
        onClickRelatedArticle: (BraviRoRelatedArticle) -> Unit,
        onClickCustomizeArea: (CustomizeArea) -> Unit,
    ) {
        binding.conferenceView.apply {
            // The wrapper drops the Any? result of the post callback.
            this.onPostClick = { onClickPostComment() }
            this.onNicknameChanged = onChangeNickName
            this.onBodyChanged = onChangeComment
            this.onCommentSelected = onClickComment
            this.onReadMoreClick = onClickReadMoreComment
            this.onPostCompletedClick = onClickCheckPost
            this.onCommentButtonClick = onClickExpandCommentFormButton
        }
        this.relatedArticleClickListener = onClickRelatedArticle
        this.customizeAreaClickListener = onClickCustomizeArea
    }

    /**
     * Any earlier customize-area view is removed first, so repeated calls never stack views;
     * passing null only clears the area.
     */
    fun setCustomizeArea(customizeArea: CustomizeArea?) {
        customizeAreaView?.let {
            binding.container.removeView(it)
            customizeAreaView = null
        }

        if (customizeArea != null) {
            customizeAreaView = CustomizeAreaView(context).apply {
                bind(customizeArea) { customizeAreaClickListener(customizeArea) }
                showTopSeparatorOnly()
            }
            binding.container.addView(customizeAreaView)
        }
    }
}
