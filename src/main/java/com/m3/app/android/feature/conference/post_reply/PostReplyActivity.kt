/*
 * Runs the screen for writing a reply to a conference comment. It reads a topic and a comment from
 * the launching intent and builds PostReplyViewModel with them. Each part of its uiState is
 * mirrored into one view, and edits, preview toggles, image-slot actions and submit are passed
 * back to the view model. One-time events (pick image, open link, dismiss) are collected only
 * while STARTED and drive the gallery picker, the navigator and finish. selectedImageIndex carries
 * the slot number from the pick event to the picker result callback.
 */
package com.m3.app.android.feature.conference.post_reply

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.feature.common.view.LinkClickMovementMethod
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostReplyBinding
import com.m3.app.android.feature.conference.post_topic.PostOneImageView
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.wada811.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import navigation.ConferenceNavigator
import screen.EopScreen

@AndroidEntryPoint
class PostReplyActivity : PostReplyBaseActivity(0) {

    /**
     * Resolved on first access, which happens when the view model factory runs in onCreate; a
     * missing extra or one of another type makes requireNotNull throw IllegalArgumentException.
     */
    private val topic: ConferenceTopic by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_TOPIC) as? ConferenceTopic)
    }

    private val comment: ConferenceComment by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_COMMENT) as? ConferenceComment)
    }

    private val binding: ConferenceActivityPostReplyBinding by viewBinding(ConferenceActivityPostReplyBinding::bind)
    /**
     * The assisted factory gets both intent objects, so topic and comment are read the first time
     * viewModel is touched, which is the first uiState collector in onCreate.
     */
    private val viewModel: PostReplyViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostReplyViewModel.Factory> { factory ->
                factory.create(topic, comment)
            }
        }
    )

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    private val authority: String by lazy {
        // FileProvider のオーソリティ
        "$packageName.provider"
    }

    /**
     * Non-null only while a posting dialog is on screen; the isPosting collector checks it so a
     * second true value does not stack another dialog.
     */
    private var progressDialog: ProgressDialog? = null

    /** 選択中の画像ファイル */
    private var pendingImageFile: File? = null

    /** 画像を選択している枠のインデックス */
    private var selectedImageIndex: Int? = null

    /**
     * Every exit path (confirm dialog, Dismiss event, disabled back callback) goes through here,
     * so each one plays the slide-out-right animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.respond)

        // Tied to this activity's lifecycle and created disabled, so system back finishes at once
        // until the isBackPressEnabled collector turns the callback on.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // 書き込みボタンの活性状態変更を反映する
        viewModel.uiState.map { it.isEnableSubmitButton }
            .distinctUntilChanged()
            .onEach { isEnableSubmitButton ->
                binding.submitButton.isEnabled = isEnableSubmitButton
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // 戻る操作の確認有無を反映する
        viewModel.uiState.map { it.isBackPressEnabled }
            .distinctUntilChanged()
            .onEach { isBackPressEnabled ->
                backPressedCallback.isEnabled = isBackPressEnabled
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // プレビュー表示を反映する
        viewModel.uiState.map { it.isShowPreviewText }
            .distinctUntilChanged()
            .onEach { isShowPreviewText ->
                binding.previewTextView.isVisible = isShowPreviewText
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // ニックネームの初期値をフォームに一度だけ反映する
        viewModel.uiState
            .mapNotNull { it.nickname }
            .distinctUntilChanged()
            .onEach { nickname ->
                binding.nicknameFormView.setNickname(nickname)
            }
            .flowWithLifecycle(lifecycle)
            .take(1)
            .launchIn(lifecycleScope)

        // ニックネームが変更されたら ViewModel に伝える
        binding.nicknameFormView.setNicknameChangedListener { nickname ->
            viewModel.updateNickname(nickname.toString())
        }

        // 本文が変更されたら ViewModel に伝える
        binding.bodyEditText.doAfterTextChanged { editable ->
            viewModel.updateMessage(editable.toString())
        }

        // プレビューのチェック状態を反映する
        viewModel.uiState.map { it.isChecked }
            .distinctUntilChanged()
            .onEach { isChecked ->
                binding.previewToggleButton.isChecked = isChecked
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Setting isChecked from the state collector also fires this listener when the value
        // changes, so checkPreview can receive a value the view model itself emitted.
        binding.previewToggleButton.setOnCheckedChangeListener { _, isChecked ->
            // ViewModel に更新を伝える
            viewModel.checkPreview(isChecked)
        }

        // 画像用の枠
        val views = List(3) {
            // The three slots are fixed; their position 0 to 2 is the key passed to every image
            // call on the view model, including onSelectedImage from the picker.
            PostOneImageView(this@PostReplyActivity)
        }
        // Each listener captures its own index. The images collector below fills slots by the same
        // index with getOrNull, so a list holding one image puts it in slot 0 and passes null to
        // slots 1 and 2.
        views.forEachIndexed { index, view ->
            binding.imageFormContainer.addView(view)

            // 画像挿入クリックイベント登録
            view.setOnImageViewClickListener { viewModel.onClickImage(index) }
            // 画像削除クリックイベント登録
            view.setOnDeleteButtonClickListener { viewModel.onDeletedFormImage(index) }
            // 画像タイトル変更イベント登録
            view.setOnImageTitleChangedListener { title -> viewModel.onChangedImageTitle(index, title) }
        }

        // 画像フォームの表示状態を反映する
        viewModel.uiState.map { it.isVisibleImageForm }
            .distinctUntilChanged()
            .onEach { isVisibleImageForm ->
                binding.imageFormContainer.isVisible = isVisibleImageForm
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // 画像の状態を各枠に反映する
        viewModel.uiState.map { it.images }
            .distinctUntilChanged()
            .onEach { images ->
                views.forEachIndexed { index, view ->
                    view.setImage(images.getOrNull(index))
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // 書き込みボタン
        binding.submitButton.setOnClickListener {
            // The button can only be clicked while isEnableSubmitButton is true, because the first
            // collector in onCreate sets its enabled flag.
            viewModel.writeComment()
        }

        // 書込み中のプログレス表示
        viewModel.uiState.map { it.isPosting }
            .distinctUntilChanged()
            .onEach { isPosting ->
                if (isPosting) {
                    // Guards against a new dialog when the collector restarts after the activity
                    // returns to STARTED while posting is still true.
                    if (progressDialog == null) {
                        // プログレス表示
                        progressDialog = ProgressDialog(this)
                        progressDialog!!.setMessage(getText(R.string.comment_write_progress_message))
                        progressDialog!!.show()
                    }
                } else {
                    // プログレス表示消去
                    progressDialog?.dismiss()
                    // Cleared so the next posting round creates a fresh dialog, not a dismissed
                    // one.
                    progressDialog = null
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // プレビューのテキストを反映する
        viewModel.uiState.map { it.previewText }
            .distinctUntilChanged()
            .onEach { previewText ->
                binding.previewTextView.text = previewText
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // プレビュー内のリンクのクリックを ViewModel に伝える
        binding.previewTextView.movementMethod =
            LinkClickMovementMethod { url ->
                viewModel.onClickLink(url)
            }

        // Runs in lifecycleScope, so it is cancelled if the activity is destroyed. Because
        // onCreate runs again after recreation while the view model survives, init can be called
        // more than once on the same view model.
        lifecycleScope.launch {
            viewModel.init()
        }

        // 画面遷移をリッスンする
        setupNavigation()
    }

    /**
     * Collection stops below STARTED and starts again on return, so events are not handled while
     * another activity, such as the picker, is in front.
     */
    private fun setupNavigation(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 未処理のイベントだけを処理する
                viewModel.event.collectEvent { event ->
                    when (event) {
                        is PostReplyViewModel.Event.SelectImage -> {
                            // The result callback receives only the picker's Intent, so the
                            // requesting slot is stored here for it to read.
                            pendingImageFile = null
                            selectedImageIndex = event.index
                            val intent = Intent(Intent.ACTION_PICK).setType("image/*")
                            imagePickerLauncher.launch(intent)
                        }

                        is PostReplyViewModel.Event.OpenLink -> {
                            conferenceNavigator.openUrl(this@PostReplyActivity, event.url)
                        }

                        is PostReplyViewModel.Event.Dismiss -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /** 終了ダイアログ確認 */
    private fun showExitDialog() {
        // The positive button finishes the screen; the negative button has no listener and just
        // closes the dialog, keeping the form as typed.
        AlertDialog.Builder(this)
            .setTitle(R.string.comment_exit_title)
            .setMessage(R.string.postreply_exit_message)
            .setPositiveButton(R.string.comment_exit_positive) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.comment_exit_negative, null)
            .show()
    }

    /** 画像選択ダイアログ開始 */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val index = selectedImageIndex
            // The chosen image's content Uri is the data of the result Intent; it is null when the
            // user cancels.
            val uri = result.data?.data
            // A cancelled pick or a missing Uri is dropped without a message. So is a null slot
            // index, which happens after process recreation because the field is not saved.
            if (result.resultCode == Activity.RESULT_OK && index != null && uri != null) {
                viewModel.onSelectedImage(index, uri)
            }
        }

    /** 戻るボタン */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // Only reached while isEnabled is true, which the isBackPressEnabled collector controls.
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back from the picker or an opened link logs the page
        // view again.
        viewModel.eopLogger.sendPageView(
            EopService.Conference,
            EopAction.PageView,
            EopScreen.ConferenceRespond,
            "conference_respond",
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up always asks for confirmation, even when isBackPressEnabled has left system back
            // to finish directly.
            android.R.id.home -> showExitDialog()
            else -> return super.onOptionsItemSelected(item)
        }
        return false
    }

    companion object {
        /**
         * These keys are private, so only code inside this class can name them when putting the
         * topic and comment extras that the lazy properties require.
         */
        private const val ARG_TOPIC = "arg_topic"
        private const val ARG_COMMENT = "arg_comment"
    }
}
