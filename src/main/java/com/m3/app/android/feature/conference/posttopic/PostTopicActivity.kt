/*
 * Shows the form for posting a new conference topic and keeps it in step with PostTopicViewModel's
 * state flow. Widget listeners write edits into the state through updateState. Coroutines started
 * under repeatOnLifecycle read each state field back, and distinctUntilChanged plus equality
 * checks stop a value that was written back from being pushed again. A second collector, bound to
 * CREATED, handles one-shot navigation events: opening the image picker, opening links and
 * finishing. The picker result arrives in pickImageLauncher, which needs pendingImageIndex to have
 * been set by a SelectImage event first.
 */
package com.m3.app.android.feature.conference.posttopic

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.datetime.BitmapLoader
import app.datetime.DisplayNameReader
import app.image.ImageFile
import app.ui.LinkClickMovementMethod
import com.m3.app.android.R
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.common.ext.showSnackbar
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostTopicBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.util.collectEvent
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A new conference topic: nickname, title, related disease, question type, message, mail
 * notification and up to three images. Opened from the conference top (ConferenceNavigator) or a
 * deep link, which may give the theme pickup the topic answers ("arg_theme_pickup_id").
 *
 * @see [PostTopicViewModel]
 */
class PostTopicActivity : PostTopicActivityBase() {

    /**
     * This is a lateinit property, so reading it before it is assigned throws
     * UninitializedPropertyAccessException; the link and Up handling depend on it.
     */
    lateinit var conferenceNavigator: ConferenceNavigator

    /**
     * The binding is inflated on first access, which is setContentView in onCreate, and every
     * later reference reuses those same views.
     */
    val binding by lazy { ConferenceActivityPostTopicBinding.inflate(layoutInflater) }

    /** The theme pickup the topic is posted for, or null (PostTopicPickupIdProvider kind 0). */
    private val pickupId: ConferenceThemePickupId? by lazy { PostTopicPickupIdProvider(this, 0).invoke() as ConferenceThemePickupId? }

    /**
     * The view model is built through the Hilt creation callback with the pickup id's value, or
     * null when there is none, so pickupId is resolved at the view model's first access.
     */
    val viewModel: PostTopicViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostTopicViewModel.Factory> { it.create(pickupId?.value) }
        },
    )

    /** The image slot the picker was opened for. */
    var pendingImageIndex: Int? = null
    /**
     * The posting-dialog collector creates this dialog on demand and stores it here; the Finish
     * event dismisses it through this reference.
     */
    internal var progressDialog: ProgressDialog? = null

    /**
     * This is registered as a property initializer, so it is set up during construction, before
     * the activity starts, which the Activity Result API requires.
     */
    val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Cancelled results and results without a data URI are ignored.
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val uri = result.data?.data ?: return@registerForActivityResult
            // When decoding from the URI returns null, this falls back to a Bitmap carried in the
            // result extras under "data".
            val bitmap = BitmapLoader.loadBitmap(this, uri) ?: result.data?.extras?.get("data") as? Bitmap
            val index = pendingImageIndex
            val filename = DisplayNameReader.getDisplayName(this, uri)
            // The bitmap, the slot and the display name must all be present; if any is null, the
            // slot stays unchanged and a snackbar reports the failure.
            if (bitmap != null && index != null && filename != null) {
                viewModel.updateState {
                    // A copied list is used so the new state holds a different list. Only the
                    // picked slot is replaced, and its other fields are kept. For example, index 1
                    // rewrites images[1] while images[0] and images[2] stay as they were.
                    it.copy(images = it.images.toMutableList().apply { this[index] = this[index].copy(filename = filename, bitmap = bitmap) })
                }
            } else {
                showSnackbar(binding.root, R.string.conference_post_reply_image_load_failed)
            }
        }

    /** Enabled while the draft has text, so leaving asks first. */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitConfirmDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.conference_post_topic_action_bar_title)
        }
        // Passing this activity as the lifecycle owner ties the callback to the activity, so it is
        // removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        binding.nicknameBar.nicknameChangedListener = EventDispatcher(this, 1)
        binding.titleEditText.doAfterTextChanged { text ->
            val title = text?.toString() ?: ""
            // The equality check skips a write when the text already matches the state, for
            // example after the title/message collector set it, so the same value is not pushed
            // back.
            if (viewModel.state.value.title != title) viewModel.updateState { it.copy(title = title) }
        }
        binding.message.doAfterTextChanged { text ->
            val message = text?.toString() ?: ""
            if (viewModel.state.value.message != message) viewModel.updateState { it.copy(message = message) }
        }
        // Any checked id other than the two listed maps to General, including -1, which RadioGroup
        // reports when the check is cleared.
        binding.questionTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            val type = when (checkedId) {
                R.id.question_type_er -> ConferenceQuestionType.Er
                R.id.question_type_resident -> ConferenceQuestionType.Resident
                else -> ConferenceQuestionType.General
            }
            viewModel.updateState { it.copy(selectedQuestionType = type) }
        }
        binding.subscriptionCheck.setOnCheckedChangeListener { _, checked ->
            viewModel.updateState { it.copy(isSubscriptionChecked = checked) }
        }
        binding.imageFormCheck.setOnCheckedChangeListener { _, checked ->
            viewModel.updateState { it.copy(imageFormExpanded = checked) }
        }
        // The adapter starts empty; the disease collector below fills it from the state.
        val diseaseAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item)
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        binding.diseaseSpinner.adapter = diseaseAdapter
        binding.diseaseSpinner.onItemSelectedListener = PostTopicItemSelectedListener(this)
        binding.submitButton.setOnClickListener { viewModel.onClickSubmit() }
        binding.sendError.movementMethod = LinkClickMovementMethod(EventDispatcher(this, 0))

        // Three image slots, as many as the view model's image list holds.
        val imageFileViews = List(3) { ImageFileView(this) }
        // Each listener captures its own index, so clicks, deletes and title edits act on that
        // view's slot.
        imageFileViews.forEachIndexed { index, imageFileView ->
            binding.imagesArea.addView(imageFileView)
            imageFileView.setOnImageViewClickListener(PostTopicSelectImageListener(this, index))
            imageFileView.setOnDeleteButtonClickListener {
                // Deleting puts an empty ImageFile in the slot instead of removing it, so the list
                // keeps its size and the other slots keep their indices.
                viewModel.updateState { state -> state.copy(images = state.images.toMutableList().apply { this[index] = ImageFile() }) }
            }
            imageFileView.setOnImageTitleChangedListener(TitleChangeListener(this, index))
        }

        lifecycleScope.launch {
            // These collectors run only while the activity is at least STARTED. They are cancelled
            // on stop and restarted on start, so the views are refreshed from the current state on
            // return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.state.map { it.isLoadingVisible }.distinctUntilChanged()
                        .collect { binding.progressBar.isVisible = it }
                }
                launch {
                    // The values come from PostTopicActivitySetupViewsMapNotNull1Collector
                    // collecting the whole state, and distinctUntilChanged keeps an unchanged
                    // nickname state from reaching the nickname bar again.
                    flow<NicknameState> { viewModel.state.collect(PostTopicActivitySetupViewsMapNotNull1Collector(this)) }.distinctUntilChanged()
                        .collect { nicknameStateUpdater(it) }
                }
                launch {
                    viewModel.state.map { it.diseases to it.selectedDisease }.distinctUntilChanged().collect { (diseases, selected) ->
                        if (diseaseAdapter.count != diseases.size) {
                            applyCategoryNames(diseaseAdapter, diseases)
                        }
                        val index = diseases.indexOf(selected)
                        // indexOf returns -1 when the selection is not in the list, and then no
                        // selection is made. The position check skips a setSelection to the item
                        // already shown.
                        if (index >= 0 && binding.diseaseSpinner.selectedItemPosition != index) binding.diseaseSpinner.setSelection(index)
                    }
                }
                launch {
                    // Title and message are emitted as a pair, so a change to either one runs the
                    // handler with both values.
                    viewModel.state.map { it.title to it.message }.distinctUntilChanged()
                        .collect { PostTopicActivitySetupViews15(this@PostTopicActivity)(it) }
                }
                launch {
                    viewModel.state.map { it.imageFormExpanded }.distinctUntilChanged()
                        .collect { binding.imagesArea.isVisible = it }
                }
                launch {
                    // Only slots whose ImageFile differs are assigned, so unchanged views are left
                    // alone. The list is indexed into the three imageFileViews, so it must hold no
                    // more than three entries.
                    viewModel.state.map { it.images }.distinctUntilChanged().collect { images ->
                        images.forEachIndexed { i, imageFile ->
                            if (imageFileViews[i].imageFile != imageFile) imageFileViews[i].imageFile = imageFile
                        }
                    }
                }
                launch {
                    viewModel.state.map { it.isSubmitButtonEnabled }.distinctUntilChanged()
                        .collect { binding.submitButton.isEnabled = it }
                }
                launch {
                    viewModel.state.map { it.isPostProceedingDialogVisible }.distinctUntilChanged().collect { visible ->
                        // The dialog is made on first use and kept; it cannot be cancelled while
                        // the post runs.
                        val dialog = progressDialog ?: ProgressDialog(this@PostTopicActivity).apply {
                            setMessage(getString(R.string.conference_post_reply_posting))
                            setCancelable(false)
                            progressDialog = this
                        }
                        if (visible) dialog.show() else dialog.dismiss()
                    }
                }
                launch {
                    // Each error is handled through collectEvent and shown as an error snackbar on
                    // the root view.
                    viewModel.errors.collectEvent { showErrorSnackbar(binding.root, it) }
                }
            }
        }
    }

    private fun setupNavigation() {
        lifecycleScope.launch {
            // Collecting while at least CREATED keeps navigation events flowing while the image
            // picker covers this screen.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.events.collectEvent { event ->
                    when (event) {
                        is PostTopicViewModel.Event.SelectImage -> {
                            // The index is stored before the picker opens so the result fills that slot.
                            pendingImageIndex = event.index
                            pickImageLauncher.launch(Intent(Intent.ACTION_PICK).apply { type = "image/*" })
                        }

                        is PostTopicViewModel.Event.Link -> conferenceNavigator.openWebPage(this@PostTopicActivity, event.url)
                        PostTopicViewModel.Event.Finish -> {
                            // The view model leaves the posting dialog's flag set on success.
                            progressDialog?.dismiss()
                            finish()
                        }
                    }
                }
            }
        }
    }

    /** Asks before leaving; No keeps the draft. */
    private fun showExitConfirmDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.conference_post_reply_exit_message)
            .setPositiveButton(R.string.conference_post_reply_exit_yes) { _, _ -> finish() }
            .setNegativeButton(R.string.conference_post_reply_exit_no, null)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar Up button goes through the back dispatcher, so while backPressedCallback
            // is enabled it shows the same exit confirmation as system back.
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
