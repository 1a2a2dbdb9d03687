package com.m3.app.android.feature.conference.posttopic

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.LinkClickMovementMethod
import app.view.images.ItemClickListener
import com.m3.app.android.feature.common.ext.ActionClickListener
import com.m3.app.android.feature.community.postreply.PostReplyTextWatcher
import com.m3.app.android.feature.community.posttopic.PostTopicTextWatcher
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostTopicBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import viewbinding.viewBinding

class PostTopicActivity : PostTopicActivityBase(0) {

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    private val binding: ConferenceActivityPostTopicBinding by viewBinding(this, PostTopicActivityBindingLambda.INSTANCE)
    private val viewModel: PostTopicViewModel by viewModels(extrasProducer = { defaultViewModelCreationExtras })
    private var progressDialog: ProgressDialog? = null

    private val pickupId by lazy { intent.data?.lastPathSegment }

    @Suppress("unused")
    private val launchExtras by lazy { intent.extras }

    var pendingImageIndex: Int? = null

    val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), PostTopicCallbacks(this))

    /**
     * Starts disabled so system back finishes normally until the reply-target check turns
     * confirmation on.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitConfirmDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.conference_post_topic_action_bar_title)
        }
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        viewModel.state.map { it.isSending }
            .distinctUntilChanged()
            .onEach { isSending ->
                binding.progressBar.isVisible = isSending
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state.map { it.replyTarget }
            .distinctUntilChanged()
            .onEach { replyTarget ->
                if (null != replyTarget) {
                    // Only a non-null reply target sets the nickname; a null target leaves
                    // whatever the user typed untouched.
                    binding.nickname.setNicknameIfNeed(replyTarget.originalResName)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Applied only once, for the first value delivered while started
        viewModel.state.map { it.replyTarget }
            .distinctUntilChanged()
            .onEach {
                // Runs only for the first value seen while started, so back and up are guarded
                // only when a reply target exists at creation; later changes to the target never
                // re-enable or disable them.
                backPressedCallback.isEnabled = null != it
                supportActionBar?.setDisplayHomeAsUpEnabled(null != it)
            }
            .flowWithLifecycle(lifecycle)
            .take(1)
            .launchIn(lifecycleScope)

        binding.nickname.setNicknameChangedListener { nickname ->
            viewModel.nicknameChanged(nickname)
        }
        binding.titleEditText.addTextChangedListener(PostReplyTextWatcher(this, 3))
        viewModel.state.map { it.title.isNullOrBlank() }
            .distinctUntilChanged()
            .onEach { error ->
                binding.titleEditText.error = if (error) "タイトルを入力してください" else null
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.bodyEditText.addTextChangedListener(PostTopicTextWatcher(this, 2))
        viewModel.state.map { it.body.isNullOrBlank() }
            .distinctUntilChanged()
            .onEach { isEmptyBody ->
                binding.bodyEditText.error = if (isEmptyBody) "本文を入力してください" else null
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state.map { it.sendAfterTheme.checked }
            .distinctUntilChanged()
            .onEach { binding.sendAfterTheme.isChecked = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.sendAfterTheme.setOnCheckedChangeListener { _, isChecked ->
            viewModel.sendAfterTheme(isChecked)
        }

        // Exactly three image slots are created; each listener captures its slot index, which the
        // view model uses to address that image.
        val imageFileViews: List<ImageFileView> = (0 until 3).map { ImageFileView(this) }
        imageFileViews.forEachIndexed { index: Int, imageFileView: ImageFileView ->
            binding.imagePicker.addView(imageFileView)
            imageFileView.onImageViewClickListener = PostTopicSelectImageListener(this, index)
            imageFileView.setOnDeleteButtonClickListener(PostTopicClearItemAction(this, index))
            imageFileView.setOnImageTitleChangedListener(TitleChangeListener(this, index))
        }

        viewModel.state.map { it.isImageAreaVisible }
            .distinctUntilChanged()
            .onEach { isVisible ->
                binding.imagePicker.isVisible = isVisible
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state.map { it.images }
            .distinctUntilChanged()
            .onEach { images: List<PostTopicUiModel.SelectedImage?> ->
                imageFileViews.forEachIndexed { index: Int, imageFileView: ImageFileView ->
                    imageFileView.setImageUri(images.getOrNull(index))
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.questionType.setOnCheckedChangeListener(QuestionTypeListener(this))

        // The radio group is driven from state, so the checked-change listener also fires for
        // checks applied here.
        viewModel.state.map { it.questionType.checkedId }
            .distinctUntilChanged()
            .onEach { checkedId ->
                binding.questionType.check(checkedId)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        val spinnerAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item
        )
        binding.themeSpinner.adapter = spinnerAdapter
        binding.themeSpinner.onItemSelectedListener = PostTopicItemSelectedListener(this)

        viewModel.state.map { it.csTheme }
            .distinctUntilChanged()
            .onEach { themeItems ->
                spinnerAdapter.clear()
                // Copied into a new ArrayList before adding, so the adapter never holds the mapped
                // list itself.
                spinnerAdapter.addAll(
                    ArrayList(themeItems.mapIndexed { index, item -> "No${index + 1}: ${item.title}" })
                )
                spinnerAdapter.notifyDataSetChanged()
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state.map { it.themeState }
            .distinctUntilChanged()
            .onEach { themeState ->
                binding.themeSpinner.isVisible = themeState.isVisible
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.isAdoptionTarget.setOnCheckedChangeListener(PostTopicCheckedChangeListener(this))

        viewModel.state.map { it.adoptionTargetSwitchState }
            .distinctUntilChanged()
            .onEach { switchState ->
                binding.isAdoptionTarget.text = switchState.text
                binding.isAdoptionTarget.isChecked = switchState.isChecked
                binding.isAdoptionTarget.isEnabled = switchState.isEnabled
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.send.setOnClickListener(ItemClickListener(6, this))

        viewModel.state.map { it.isEnabledPostTopicButton }
            .distinctUntilChanged()
            .onEach { isEnabled ->
                binding.send.isEnabled = isEnabled
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.sendError.movementMethod =
            LinkClickMovementMethod { url ->
                viewModel.onLinkClick(url)
            }

        // Collected without flowWithLifecycle, so the dialog keeps tracking upload state while
        // stopped and the collection ends only with the lifecycle scope.
        lifecycleScope.launch {
            viewModel.state.map { it.isUploadingImage }
                .distinctUntilChanged()
                .collect { isUploading ->
                    progressDialog?.dismiss()
                    // A non-cancelable indeterminate dialog blocks input for the whole upload;
                    // null means no dialog is on screen.
                    progressDialog = if (isUploading) {
                        ProgressDialog.show(this@PostTopicActivity, null, null, true)
                    } else {
                        null
                    }
                }
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PostTopicCallbacks(this))

        lifecycleScope.launch {
            // Events are collected only while resumed, so picker launches and navigation never
            // start from a stopped or paused screen.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.eventFlow.collect(NavigationEventCollector(this@PostTopicActivity))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                showExitConfirmDialog()
                // Returns false after showing the dialog so the up press is not treated as handled
                // by this branch; the activity stays open until the dialog's OK action runs.
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the close animation replaces the default exit transition on
        // every finish path.
        overridePendingTransition(0, R.anim.close_to_right_out)
    }

    /**
     * 確認ダイアログを表示する
     */
    private fun showExitConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.conference_post_question_exit_confirmation_alert_dialog_title)
            .setMessage(R.string.conference_post_question_exit_confirmation_alert_dialog_description)
            .setPositiveButton(R.string.text_ok, ActionClickListener(1, this))
            .setNegativeButton(R.string.text_cancel, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Logged in onResume, so a page view is sent every time the screen returns to the
        // foreground, not only on first creation.
        viewModel.conferenceEopLogger.sendSimple(
            EopService.Conference,
            EopAction.PageView,
            TrackingKey.ConferenceQuestion,
            "conference_question"
        )
    }
}
