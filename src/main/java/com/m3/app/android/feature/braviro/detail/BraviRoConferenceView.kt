/*
 * Shows a conference comment section: a button that opens the comment form, nickname and body
 * inputs, a post button, a post-completed state, and a list of comment cards with a read-more
 * button. All state arrives through render, which sets visibility, text and enabled state from its
 * arguments and rebuilds the comment list. User input leaves only through the callback properties.
 * render can be called repeatedly, and each call swaps the text watchers for fresh ones.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.m3.app.android.domain.common.NicknameState
import app.braviro.BraviRoConferenceComment
import com.m3.app.android.R
import databinding.ViewClinicalDigestConferenceBinding

class BraviRoConferenceView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0) {

    /**
     * The layout is inflated and attached on first access, which is the first render call, so the
     * view stays empty until then.
     */
    private val binding by lazy { ViewClinicalDigestConferenceBinding.inflate(LayoutInflater.from(context), this, true) }

    /**
     * The callbacks default to no-ops. Listeners read these properties only when an event fires,
     * so reassigning one takes effect without another render.
     */
    var onPostClick: () -> Unit = {}
    var onNicknameChanged: (String) -> Unit = {}
    var onBodyChanged: (String) -> Unit = {}
    var onCommentSelected: (BraviRoConferenceComment) -> Unit = {}
    var onReadMoreClick: () -> Unit = {}
    var onPostCompletedClick: () -> Unit = {}
    var onCommentButtonClick: () -> Unit = {}

    /**
     * Holding each watcher lets the next render remove it before adding a new one; otherwise
     * listeners would pile up and fire their callback once per past render.
     */
    private var nicknameWatcher: TextWatcher? = null
    private var commentBodyWatcher: TextWatcher? = null

    fun render(
        isCommentFormOpen: Boolean,
        nickname: NicknameState?,
        inputNickname: String,
        comments: List<BraviRoConferenceComment>,
        canPost: Boolean,
        isPosted: Boolean
    ) {
        // 「コメントを書く」ボタン（フォームが閉じている時のみ）
        binding.commentButton.visibility = if (isCommentFormOpen) GONE else VISIBLE
        binding.commentButton.setOnClickListener { onCommentButtonClick() }
        // フォーム（フォームが開いてる時のみ）
        binding.postCommentContainer.visibility = if (isCommentFormOpen) VISIBLE else GONE
        // ニックネーム
        val nicknameText = when (nickname) {
            is NicknameState.Registered -> nickname.nicknames.firstOrNull()?.value
            is NicknameState.Unregistered -> null
            is NicknameState.Using -> nickname.nickname.value
            null -> null
        }
        binding.nicknameTextView.visibility = if (isPosted) GONE else VISIBLE
        // The nullable type check matches both Unregistered and a null state, so a null state also
        // shows the no-nickname message. A Registered state with no nicknames sets the text to
        // null.
        binding.nicknameTextView.text =
            if (nickname is NicknameState.Unregistered?) context.getString(R.string.clinical_digest_conference_no_nickname_message)
            else nicknameText?.let { context.getString(R.string.clinical_digest_conference_nickname_message, it) }
        binding.commentPostCompletedTextView.visibility = if (isPosted) VISIBLE else GONE
        // コメント入力
        binding.commentBodyEditText.visibility = if (isPosted) GONE else VISIBLE
        if (isPosted) {
            // The old body watcher is still attached here, so clearing the field reports an empty
            // body through onBodyChanged.
            binding.commentBodyEditText.text.clear()
        }
        commentBodyWatcher?.also { binding.commentBodyEditText.removeTextChangedListener(it) }
        commentBodyWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onBodyChanged(s?.toString().orEmpty())
            }
        }.apply { binding.commentBodyEditText.addTextChangedListener(this) }

        // ニックネーム入力
        binding.nicknameEditText.visibility = if (isPosted || nickname !is NicknameState.Unregistered?) GONE else VISIBLE
        // setText runs only when the text differs, so the cursor is not reset on every render.
        // When it does run, the still-attached old watcher reports inputNickname through
        // onNicknameChanged.
        if (inputNickname != binding.nicknameEditText.text.toString()) {
            binding.nicknameEditText.setText(inputNickname)
        }
        nicknameWatcher?.also { binding.nicknameEditText.removeTextChangedListener(it) }
        nicknameWatcher = object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                onNicknameChanged(s?.toString().orEmpty())
            }
        }.apply { binding.nicknameEditText.addTextChangedListener(this) }
        binding.commentPostButton.isEnabled = canPost
        binding.commentPostButton.visibility = if (isPosted) GONE else VISIBLE
        // 投稿ボタン
        binding.commentPostButton.setOnClickListener { onPostClick() }
        // 投稿完了後
        binding.commentPostCompletedButton.visibility = if (isPosted) VISIBLE else GONE
        binding.commentPostCompletedButton.setOnClickListener { onPostCompletedClick() }
        // コメントが無い場合のメッセージ
        binding.emptyCommentsTextView.visibility = if (comments.isEmpty()) VISIBLE else GONE
        // The list is rebuilt from scratch each render. Each card's click passes the comment it
        // was built from.
        binding.commentsLayout.removeAllViews()
        // コメント
        comments.forEach { comment ->
            BraviRoInfoCardView(context)
                .apply {
                    bind(
                        title = comment.title,
                        body = comment.body,
                        onClick = { onCommentSelected(comment) }
                    )
                }
                .also { binding.commentsLayout.addView(it) }
        }
        // もっと見るボタン
        binding.commentReadMoreButton.visibility = if (comments.isEmpty()) GONE else VISIBLE
        // The label is formatted with the number of comments; for example, three comments pass 3
        // as the format argument.
        binding.commentReadMoreButton.text = context.getString(
            R.string.clinical_digest_conference_read_more_label,
            comments.size
        )
        binding.commentReadMoreButton.setOnClickListener {
            onReadMoreClick()
        }
    }
}
