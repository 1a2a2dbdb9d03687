/*
 * Builds a detail-screen footer inside a LinearLayout with a comment section, a related-article
 * list and an optional customize area. Callers register callbacks with setClickListeners, then
 * push state through updateContent and setCustomizeArea. The related-article callback is copied
 * when the list is bound, so setClickListeners should run before updateContent.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import braviro.Comment
import braviro.RelatedArticle
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.view.customize_area.CustomizeAreaView
import databinding.ClinicalDigestFooterBinding

class BraviRoDetailFooterView(context: Context) : LinearLayout(context, null, 0, 0) {

    /**
     * With attachToParent set to true, the layout becomes a child of this view the first time
     * binding is read.
     */
    private val binding: ClinicalDigestFooterBinding by lazy {
        ClinicalDigestFooterBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var customizeAreaView: CustomizeAreaView? = null
        private set
    private var onClickRelatedArticle: (RelatedArticle) -> Unit = {}
    private var onClickCustomizeArea: (CustomizeArea) -> Unit = {}

    fun updateContent(
        isLogin: Boolean,
        isCommentEnabled: Boolean,
        nicknameState: NicknameState?,
        inputNickname: String,
        comments: List<Comment>,
        isCommentPostable: Boolean,
        isCheckPostEnabled: Boolean,
        relatedArticles: List<RelatedArticle>,
    ) {
        // GONE takes the comment section out of layout, but the form still receives the new state
        // on the next line.
        binding.conferenceView.visibility = if (isCommentEnabled) VISIBLE else GONE
        binding.conferenceView.updateForm(isLogin, nicknameState, inputNickname, comments, isCommentPostable, isCheckPostEnabled)
        // The callback's current value is passed here, so a listener set later only applies from
        // the next updateContent.
        binding.relatedArticlesView.bind(relatedArticles, onClickRelatedArticle)
    }

    fun setClickListeners(
        onClickExpandCommentFormButton: () -> Unit,
        onChangeNickName: (String) -> Unit,
        onChangeComment: (String) -> Unit,
        onClickComment: (Comment) -> Unit,
        onClickPostComment: () -> Unit,
        onClickCheckPost: () -> Unit,
        onClickReadMoreComment: () -> Unit,
        onClickRelatedArticle: (RelatedArticle) -> Unit,
        onClickCustomizeArea: (CustomizeArea) -> Unit,
    ) {
        binding.conferenceView.setClickListeners(
            onClickExpandCommentFormButton,
            onChangeNickName,
            onChangeComment,
            onClickComment,
            onClickPostComment,
            onClickCheckPost,
            onClickReadMoreComment
        )
        this.onClickRelatedArticle = onClickRelatedArticle
        this.onClickCustomizeArea = onClickCustomizeArea
    }

    /**
     * Null only removes any existing area, and a non-null value replaces it with a fresh view.
     */
    fun setCustomizeArea(customizeArea: CustomizeArea?) {
        customizeAreaView?.let {
            binding.footerLayout.removeView(it)
            customizeAreaView = null
        }
        if (customizeArea != null) {
            val newCustomizeAreaView = CustomizeAreaView(context).apply {
                // This lambda reads the onClickCustomizeArea field at click time, so it always
                // uses the latest listener.
                bind(customizeArea) { onClickCustomizeArea(customizeArea) }
                inflate()
            }
            // The view is kept so the next call can remove exactly this view from footerLayout.
            customizeAreaView = newCustomizeAreaView
            binding.footerLayout.addView(newCustomizeAreaView)
        }
    }
}
