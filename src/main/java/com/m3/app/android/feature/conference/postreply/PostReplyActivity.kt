package com.m3.app.android.feature.conference.postreply

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.feature.common.ext.SwitchingClickListener
import com.m3.app.android.feature.community.postreply.PostReplyTextWatcher
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.commentlist.PostReplyCommentLambda
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostReplyBinding
import com.m3.app.android.feature.conference.posttopic.ImageFileView
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendEvent
import eopscreen.EopScreen
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.ui.LinkClickMovementMethod
import viewbinding.viewBinding

class PostReplyActivity : PostReplyActivityBase() {

    private val binding by viewBinding(ConferenceActivityPostReplyBinding::bind)
    private val viewModel: PostReplyViewModel by viewModels(extrasProducer = PostReplyTopicProvider(this, 1))

    // Created eagerly but never read
    private val replyTargetLazy = lazy(PostReplyCommentProvider(this, 1))

    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PostReplyResultListener(this))
    private val conferenceLazy = lazy(PostReplyTopicProvider(this, 0))
    private val commentLazy = lazy(PostReplyCommentProvider(this, 0))

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    var pendingImageIndex: Int? = null
    private var progressDialog: ProgressDialog? = null

    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setSupportActionBar(binding.toolbarReply)
        supportActionBar?.setDisplayHomeAsUpEnabled(true) // 戻るボタン使用可能
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.title_post_reply)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewModel.state.map { it.body }.distinctUntilChanged()
            .onEach {
                // Writing back only when the text differs keeps the cursor in place and avoids
                // re-triggering the text watcher for text the user just typed.
                if (binding.bodyEditText.text.toString() != it) {
                    binding.bodyEditText.setText(it)
                    binding.bodyEditText.clearFocus()
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        viewModel.state.map { it.charCount }.distinctUntilChanged()
            .onEach {
                binding.charCount.text = it.toString()
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        viewModel.state.map { it.isAnonymous }.distinctUntilChanged()
            .onEach {
                // Focus must be read before the mode change, since applying anonymous mode may
                // itself change which view holds focus.
                val nickNameHasFocus = binding.postNickName.hasFocus()
                binding.checkAnon.isChecked = it
                binding.postNickName.applyAnonymousUserMode(it)
                // トグル切り替えの時にキーボードを閉じるために使用しないnickNameTextedditのフォーカスを外す
                if (nickNameHasFocus) {
                    binding.root.requestFocus()
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        // Only the first nickname value is applied to the form
        viewModel.state.map { it.nickName }.distinctUntilChanged()
            .onEach {
                binding.postNickName.setNickName(it)
            }
            .flowWithLifecycle(lifecycle)
            .take(1)
            .launchIn(lifecycleScope)
        binding.postNickName.setNicknameChangedListener(PostReplyLambda(this, 2))
        binding.bodyEditText.addTextChangedListener(PostReplyTextWatcher(this, 2))
        viewModel.state.map { it.images }.distinctUntilChanged()
            .onEach {
                if (it.selectedImages.isNotEmpty()) {
                    binding.categoryView.visibility = View.VISIBLE
                } else {
                    binding.categoryView.visibility = View.GONE
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        binding.checkAnon.setOnCheckedChangeListener(PostReplyCheckedChangeListener(this))

        // Exactly three image slots are created; selectedImages is indexed into this list, so more
        // than three images would throw.
        val imageFileViewList = List(3) { ImageFileView(this) }
        for ((index, imageFileView) in imageFileViewList.withIndex()) {
            binding.categoryView.addView(imageFileView)
            imageFileView.setOnImageViewClickListener(PostReplySelectImageListener(this, index))
            imageFileView.setOnDeleteButtonClickListener(PostReplyCommentLambda(index, 1, this))
            imageFileView.setOnImageTitleChangedListener(ImageTitleCallback(this, index))
        }
        viewModel.state.map { it.category }.distinctUntilChanged()
            .onEach {
                binding.category.text = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        // Each emission first resets all three slots to empty titles and visibility by count, then
        // fills in the selected images, so removed images don't leave stale slots.
        viewModel.state.map { it.images }.distinctUntilChanged()
            .onEach {
                with(imageFileViewList) {
                    this[0].apply {
                        // The first slot never shows a delete button, even when it holds an image.
                        isDeleteButtonEnabled = false
                        imageTitle = ""
                        isVisible = it.selectedImages.isNotEmpty()
                    }
                    this[1].apply {
                        // For example with two images, slots 0 and 1 are visible and only slot 1
                        // can be deleted; slot 2 stays hidden.
                        isDeleteButtonEnabled = it.selectedImages.size > 1
                        imageTitle = ""
                        isVisible = it.selectedImages.size > 1
                    }
                    this[2].apply {
                        isDeleteButtonEnabled = true
                        imageTitle = ""
                        isVisible = it.selectedImages.size > 2
                    }
                }
                it.selectedImages.forEachIndexed { index, bitmap ->
                    imageFileViewList[index].setImageBitmap(bitmap)
                    // imageTitles is read at the same index as selectedImages, so it must have at
                    // least as many entries.
                    imageFileViewList[index].imageTitle = it.imageTitles[index]
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        binding.postSend.setOnClickListener(SwitchingClickListener(1, this))
        viewModel.state.map { it.isEnableSendButton }.distinctUntilChanged()
            .onEach {
                binding.postSend.isEnabled = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        viewModel.state.map { it.isLoading }.distinctUntilChanged()
            .onEach {
                if (it) {
                    // The label is cleared while loading so the progress indicator inside the
                    // button shows alone.
                    binding.postSend.setText(R.string.text_empty)
                    binding.progressIndicatorContribution.isVisible = true
                } else {
                    binding.postSend.setText(R.string.button_send)
                    binding.progressIndicatorContribution.isVisible = false
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.quoteCommentText.movementMethod = LinkClickMovementMethod(PostReplyLambda(this, 0))
        lifecycleScope.launch { collectProgressDialogs() }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PostReplyResultListener(this))
        lifecycleScope.launch { collectNavigationEvents() }
    }

    private suspend fun collectProgressDialogs() {
        // Both outcomes end the screen: OK calls finish and the dialog can't be cancelled, so the
        // user can't return to the form after a send.
        viewModel.showCompleteDialog.collect { event ->
            val (titleResId, messageResId) = when (event) {
                PostReplyViewModel.DialogState.SENT -> Pair(
                    R.string.title_dialog_after_sending_reply,
                    R.string.message_dialog_after_sending_reply,
                )

                PostReplyViewModel.DialogState.SEND_ERROR -> Pair(
                    R.string.title_failed_to_send_reply,
                    R.string.message_failed_to_send_reply,
                )
            }
            // The resource pair picked above feeds both title and message; adding a DialogState
            // value needs a new branch here.
            AlertDialog.Builder(this)
                .setTitle(titleResId)
                .setMessage(messageResId)
                .setPositiveButton(
                    R.string.label_ok
                ) { _, _ ->
                    finish()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Asks for confirmation before leaving; choosing No just closes the dialog and keeps the
     * draft.
     */
    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_dialog_caution_exit)
            .setMessage(R.string.message_dialog_caution_exit)
            .setPositiveButton(
                R.string.label_yes
            ) { _, _ -> finish() }
            .setNegativeButton(
                R.string.label_no,
                null
            )
            .show()
    }

    private suspend fun collectNavigationEvents() {
        // Collecting while at least CREATED keeps navigation events flowing while the image picker
        // covers this screen, unlike the STARTED-bound state flows above.
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.uiEventFlow.collect(
                PostReplyActivityCollectEventWrapper(PostReplyActivitySetupNavigationCollector(this@PostReplyActivity))
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            showExitDialog()
            // Returning false leaves the up press unhandled here beyond the dialog, so leaving
            // only happens through its Yes button.
            false
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.eopLogger.sendEvent(
            EopService.Conference,
            EopAction.PageView,
            EopScreen.ConferencePostReply,
            "conference_respond"
        )
    }

    /**
     * Every exit path, including the dialogs and Dismiss, goes through this override and gets the
     * flip-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.flip_to_left)
    }
}
