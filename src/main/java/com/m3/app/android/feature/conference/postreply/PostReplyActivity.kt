/*
 * Hosts the reply screen. onCreate inflates the layout, sets up the action bar and back handling,
 * then wires input views to the view model and its state back to the views. Each UI element
 * follows its own slice of viewModel.state in a separate coroutine, and each slice is applied only
 * when its value changes. A second loop collects one-off navigation events under a longer-lived
 * lifecycle state. The navigation collector shares pendingImageIndex and imagePickerLauncher with
 * this class and records the slot before it launches the picker.
 */
package com.m3.app.android.feature.conference.postreply

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostReplyBinding
import com.m3.app.android.feature.conference.posttopic.ImageFileView
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The reply to one comment of a conference topic: the comment replied to, the nickname, the
 * message with its preview, up to three images and the send button.
 *
 * @see [PostReplyViewModel]
 */
class PostReplyActivity : PostReplyActivityBase() {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later access reuses
     * that same view tree, so all listeners and collectors bind to the views on screen.
     */
    val binding by lazy { ConferenceActivityPostReplyBinding.inflate(layoutInflater) }

    /** Built through ConferencePostReplyViewModelFactory with the topic and comment of the Intent. */
    val viewModel: PostReplyViewModel by viewModels(extrasProducer = DefaultViewModelExtrasProducer(PostReplyTopicProvider(this, 1), this))

    /**
     * Resolved only on first access; if the provider returns another type, the cast throws
     * ClassCastException at that moment rather than at construction.
     */
    val conferenceLazy: Lazy<ConferenceTopic> = lazy { PostReplyTopicProvider(this, 0).invoke() as ConferenceTopic }
    val commentLazy: Lazy<ConferenceComment> = lazy { PostReplyCommentProvider(this, 0).invoke() as ConferenceComment }

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the Activity reaches STARTED.
     */
    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PostReplyResultListener(this))

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * the navigation collector reads it for Link events.
     */
    lateinit var conferenceNavigator: ConferenceNavigator

    /** The image slot the picker was opened for. */
    var pendingImageIndex: Int? = null
    var progressDialog: ProgressDialog? = null

    /** Enabled while the draft has text (updateMessage), so leaving asks first. */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.conference_post_reply_title)
        // Bound to this Activity's lifecycle, so the callback is only active while started and is
        // removed on destroy.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PostReplyResultListener(this))
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        binding.nicknameBar.nicknameChangedListener = { PostReplyLambda(this, 2).invoke(it) }
        // A null Editable is sent as an empty string, so the view model always receives non-null
        // text.
        binding.message.doAfterTextChanged { viewModel.onMessageChanged(it?.toString() ?: "") }
        binding.imageFormCheck.setOnCheckedChangeListener(PostReplyCheckedChangeListener(this))
        binding.submitButton.setOnClickListener { viewModel.onClickSubmit() }

        // Three image slots, as many as the view model's image list holds.
        val imageFileViews = List(3) { ImageFileView(this) }
        // Each slot's index is captured in its listeners, so every callback knows which entry of
        // the image list it belongs to.
        imageFileViews.forEachIndexed { index, imageFileView ->
            binding.imagesArea.addView(imageFileView)
            imageFileView.setOnImageViewClickListener(PostReplySelectImageListener(this, index))
            imageFileView.setOnDeleteButtonClickListener {
                // Clears by replacing the entry with an empty ImageFile instead of removing it, so
                // the list keeps its size and the other slots keep their positions. For example,
                // deleting slot 1 of [a, b, c] gives [a, empty, c]. toMutableList copies the list,
                // so the previous state is not mutated.
                viewModel.updateState { state ->
                    state.copy(images = state.images.toMutableList().apply { this[index] = app.image.ImageFile() })
                }
            }
            imageFileView.setOnImageTitleChangedListener(ImageTitleCallback(this, index))
        }

        lifecycleScope.launch {
            // The collectors are cancelled on stop and relaunched on start, so the screen is
            // reapplied from the latest state after returning (from the image picker, say).
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The flow builder lets the collector class derive one value per state and
                    // emit it. distinctUntilChanged then drops repeats, so the view is only
                    // touched when the derived value actually changes.
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap1Collector(this)) }.distinctUntilChanged()
                        .collect { ProgressBarVisibilityCollector(this@PostReplyActivity).invoke(it) }
                }
                launch {
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap3Collector(this)) }.distinctUntilChanged()
                        .collect { binding.topAppBar.subtitle = it }
                }
                launch {
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap8Collector(this)) }.distinctUntilChanged()
                        .collect { CommentDetailsCollector(this@PostReplyActivity).invoke(it) }
                }
                launch {
                    // Both handlers run for the same value, updateMessage first, each time the
                    // derived value changes.
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap4Collector(this)) }.distinctUntilChanged().collect {
                        updateMessage(it)
                        SetupViews6(this@PostReplyActivity)(it)
                    }
                }
                launch {
                    // While nicknameState is null nothing is emitted, so the last non-null
                    // nickname state stays applied.
                    viewModel.state.map { it.nicknameState }.filterNotNull().distinctUntilChanged()
                        .collect { SetupViews8(this@PostReplyActivity)(it) }
                }
                launch {
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap5Collector(this)) }.distinctUntilChanged()
                        .collect { ImagesAreaVisibilityCollector(this@PostReplyActivity).invoke(it) }
                }
                launch {
                    flow { viewModel.state.collect(PostReplyActivitySetupViewsMap6Collector(this)) }.distinctUntilChanged()
                        .collect { ImageFileUpdater(imageFileViews).invoke(it) }
                }
                launch {
                    // Mapped directly from state fields. distinctUntilChanged keeps an unchanged
                    // flag from re-enabling the button or re-showing the dialog on every state
                    // update.
                    viewModel.state.map { it.isSubmitButtonEnabled }.distinctUntilChanged()
                        .collect { SubmitEnabledCollector(this@PostReplyActivity).invoke(it) }
                }
                launch {
                    viewModel.state.map { it.isPostProceedingDialogVisible }.distinctUntilChanged()
                        .collect { ProgressDialogVisibilityCollector(this@PostReplyActivity).invoke(it) }
                }
                launch {
                    viewModel.errorFlow.collectEvent { showErrorSnackbar(binding.root, it) }
                }
            }
        }
    }

    private fun setupNavigation() {
        lifecycleScope.launch {
            // Collecting while at least CREATED keeps navigation events flowing while the image
            // picker covers this screen.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The wrapper drops events that are already marked handled, so an event met again
                // when this loop restarts is not acted on twice.
                viewModel.uiEventFlow.collect(
                    PostReplyActivityCollectEventWrapper(PostReplyActivitySetupNavigationCollector(this@PostReplyActivity))
                )
            }
        }
    }

    private fun showExitDialog() {
        // Only the positive button finishes the Activity; the negative button has no listener, so
        // it just dismisses the dialog.
        AlertDialog.Builder(this)
            .setMessage(R.string.conference_post_reply_exit_message)
            .setPositiveButton(R.string.conference_post_reply_exit_yes) { _, _ -> finish() }
            .setNegativeButton(R.string.conference_post_reply_exit_no, null)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is routed through the dispatcher, so it behaves exactly like the back key, including
        // the exit dialog while the callback is enabled.
        return if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
