/*
 * Renders a conference comment section (comment rows, a write button, a post form with nickname
 * and body fields, and a post-completed state) from state that the host passes to bind. The host
 * calls bind again on each state change, and every call recomputes all visibilities from
 * isPostingComment and isAlreadyPosted and rebuilds the comment rows. Taps and text edits reach
 * the host only through the public callback properties, which listeners read when the event fires,
 * so the host can reassign them at any time. The two stored text watchers carry over between bind
 * calls, so that each field keeps a single active watcher.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.m3.app.android.domain.common.NicknameState
import databinding.ClinicalDigestConferenceViewBinding
import kotlin.collections.y
import model.Comment

/**
 * 座談会コメントビュー。
 * コメント一覧と各種ボタン・入力欄を描画する。
 */
class BraviRoConferenceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated on first access and attached to this view, so the child layout is added during the
     * first bind.
     */
    private val binding by lazy {
        ClinicalDigestConferenceViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // テキスト入力のコールバック
    var onChangeNickName: (String) -> Unit = {}
    /**
     * Receives the body text after every edit, or an empty string when the Editable is null.
     */
    var onChangeComment: (String) -> Unit = {}

    // 各種アクションのコールバック
    var onClickComment: (Comment) -> Unit = {}         // コメントをタップ
    var onClickPostComment: () -> Unit = {}            // コメントを投稿する
    var onClickCheckPost: () -> Unit = {}              // 投稿完了後の確認ボタン
    var onClickWriteCommentButton: () -> Unit = {}     // コメントを書くボタン
    var onClickReadMoreComment: () -> Unit = {}        // 件数付きの続きを読むボタン

    /**
     * These hold the watchers added by the latest bind so that the next bind can remove them
     * first; without this, each bind would stack another watcher and fire the callbacks
     * repeatedly.
     */
    private var nicknameWatcher: TextWatcher? = null
    private var commentWatcher: TextWatcher? = null

    /**
     * 状態を受け取って画面を更新する。
     */
    fun bind(
        isPostingComment: Boolean,
        nicknameState: NicknameState?,
        inputNickname: String,
        comments: List<Comment>,
        isPostButtonEnabled: Boolean,
        isAlreadyPosted: Boolean,
    ) {
        // コメント入力モード: ボタンとフォームの表示切替
        binding.commentButton.visibility = if (isPostingComment) View.GONE else View.VISIBLE
        binding.commentButton.setOnClickListener { onClickWriteCommentButton() }
        binding.postCommentContainer.visibility = if (isPostingComment) View.VISIBLE else View.GONE

        // ニックネーム表示テキスト
        val nickname = when (nicknameState) {
            is NicknameState.Registered -> nicknameState.nickname.y()?.value
            is NicknameState.Unregistered -> null
            is NicknameState.Using -> nicknameState.nickname.value
            // A null state is handled like Unregistered; Registered can still give a null nickname
            // when the y() result is null.
            null -> null
        }
        binding.nicknameTextView.visibility = if (!isAlreadyPosted) View.VISIBLE else View.GONE
        // A null or Unregistered state uses one resource; otherwise a known nickname is formatted
        // into another, so Using with "Taro" shows that resource filled with "Taro". Registered
        // with no value clears the text.
        binding.nicknameTextView.text = when {
            nicknameState == null || nicknameState is NicknameState.Unregistered -> context.getString(2131886149)
            nickname != null -> context.getString(2131886147, nickname)
            else -> null
        }

        // 投稿完了メッセージの表示切替
        binding.commentPostCompletedTextView.visibility = if (isAlreadyPosted) View.VISIBLE else View.GONE

        // コメント入力フィールドの表示切替（投稿完了後は非表示）
        binding.commentBodyEditText.visibility = if (!isAlreadyPosted) View.VISIBLE else View.GONE
        if (isAlreadyPosted) {
            // The previous bind's watcher is still attached here, so this clear also sends
            // onChangeComment an empty string.
            binding.commentBodyEditText.text.clear()
        }

        // コメント本文ウォッチャーの更新
        commentWatcher?.let { binding.commentBodyEditText.removeTextChangedListener(it) }
        val newCommentWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChangeComment(s?.toString() ?: "")
            }
        }
        binding.commentBodyEditText.addTextChangedListener(newCommentWatcher)
        commentWatcher = newCommentWatcher

        // ニックネーム入力フィールドの表示切替
        binding.nicknameEditText.visibility = if (!isAlreadyPosted && (nicknameState == null || nicknameState is NicknameState.Unregistered)) View.VISIBLE else View.GONE
        // The previous nickname watcher is still attached, so setText would call onChangeNickName;
        // the comparison keeps an unchanged value from echoing back.
        if (binding.nicknameEditText.text.toString() != inputNickname) {
            binding.nicknameEditText.setText(inputNickname)
        }

        // ニックネームウォッチャーの更新
        nicknameWatcher?.let { binding.nicknameEditText.removeTextChangedListener(it) }
        val newNicknameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onChangeNickName(s?.toString() ?: "")
            }
        }
        binding.nicknameEditText.addTextChangedListener(newNicknameWatcher)
        nicknameWatcher = newNicknameWatcher

        // 投稿ボタンの有効化と表示切替
        binding.commentPostButton.isEnabled = isPostButtonEnabled
        binding.commentPostButton.visibility = if (!isAlreadyPosted) View.VISIBLE else View.GONE
        binding.commentPostButton.setOnClickListener { onClickPostComment() }

        // 投稿完了ボタンの表示切替
        binding.commentPostCompletedButton.visibility = if (isAlreadyPosted) View.VISIBLE else View.GONE
        binding.commentPostCompletedButton.setOnClickListener { onClickCheckPost() }

        // 空状態ラベルの表示切替
        binding.emptyCommentsTextView.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE

        // コメントリストの再構築
        binding.commentsContainer.removeAllViews()
        // Every row is recreated on each bind, and each row's click lambda captures its own
        // comment for onClickComment.
        comments.forEach { comment ->
            val commentView = BraviRoConferenceCommentView(context)
            commentView.bind(comment.comment, comment.nickname) { onClickComment(comment) }
            binding.commentsContainer.addView(commentView)
        }

        // 続きを読むボタン（コメントが無い場合は非表示）
        binding.commentReadMoreButton.visibility = if (comments.isEmpty()) View.GONE else View.VISIBLE
        // The count is the size of the list passed in, so three comments format the resource with
        // 3; the text is set even while the button is hidden.
        binding.commentReadMoreButton.text = context.getString(2131886146, comments.size)
        binding.commentReadMoreButton.setOnClickListener { onClickReadMoreComment() }
    }
}
