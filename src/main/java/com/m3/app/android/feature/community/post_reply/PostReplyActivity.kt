/*
 * Hosts the screen for writing a reply to a community topic, with its body text, nickname, images
 * and subscription switch. Its view model is built from the topic and reply target carried in the
 * starting intent. In onCreate, each view field follows one slice of viewModel.uiState through a
 * coroutine that runs only while the activity is started, and clicks and typing go back to the
 * view model. One-off effects from viewModel.event go to StateEventCollector, which starts the
 * camera or gallery through pickImageLauncher; the chosen image then returns here and is passed to
 * viewModel.addImage.
 */
package com.m3.app.android.feature.community.post_reply

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.feature.community.databinding.CommunityActivityPostReplyBinding
import com.wada811.viewbinding.viewBinding
import community.BaseActivity
import community.PostReplyViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import navigation.CommunityNavigator
import nickname.NicknameValue
import java.io.File

@AndroidEntryPoint
class PostReplyActivity : BaseActivity(R.layout.community_activity_post_reply), 
    NicknamePickerDialogFragment.Listener {

    companion object {
        /**
         * The extra keys must match the ones read by topic and replyTarget below. target may be
         * null here, but replyTarget calls requireNotNull on it, so a null target makes the first
         * read of replyTarget throw IllegalArgumentException.
         */
        fun createIntent(
            context: Context,
            topic: CommunityTopic,
            target: PostReplyViewModel.ReplyTarget?,
        ): Intent =
            Intent(context, PostReplyActivity::class.java).apply {
                putExtra("arg_topic", topic)
                putExtra("reply_target", target)
            }
    }

    @Inject
    lateinit var viewModelFactory: PostReplyViewModel.Marker

    @Inject
    lateinit var communityNavigator: CommunityNavigator

    val binding by viewBinding(CommunityActivityPostReplyBinding::bind)
    /**
     * The factory is only built when viewModel is first read, and that read also resolves topic
     * and replyTarget from the intent.
     */
    val viewModel: PostReplyViewModel by viewModels {
        PostReplyViewModelFactory(viewModelFactory, topic, replyTarget)
    }

    /**
     * Set by StateEventCollector before a camera launch and cleared before a gallery launch, so
     * the result callback can tell which source produced the image.
     */
    var tempImageFile: File? = null
    var progressDialog: ProgressDialog? = null

    private val topic: CommunityTopic by lazy {
        requireNotNull(intent.getSerializableExtra("arg_topic") as? CommunityTopic)
    }

    val replyTarget: PostReplyViewModel.ReplyTarget by lazy {
        requireNotNull(intent.getSerializableExtra("reply_target") as? PostReplyViewModel.ReplyTarget)
    }

    val authority: String by lazy {
        packageName + ".provider"
    }

    /**
     * Registered as a property initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A gallery pick returns its image in result.data. A camera capture writes to the
                // EXTRA_OUTPUT file and may return no data, so the uri is then rebuilt from
                // tempImageFile with the same authority used for the capture.
                val uri = if (result.data?.data != null) {
                    result.data?.data
                } else if (tempImageFile != null) {
                    FileProvider.getUriForFile(
                        this@PostReplyActivity,
                        authority,
                        tempImageFile!!
                    )
                } else {
                    // With no returned uri and no temp file there is no image, so nothing is
                    // added.
                    return@registerForActivityResult
                }

                viewModel.addImage(uri!!)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = ""

        // Each launchWhenStarted block suspends its collection while the activity is below STARTED
        // and resumes it on return. The distinctUntilChanged calls keep views from being reset
        // when unrelated parts of the state change.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.topic.title }
                .distinctUntilChanged()
                .collect {
                    binding.commentTitleView.text = it
                }
        }

        // This collector has no distinctUntilChanged, so it re-applies the hint and switch
        // visibility on every state emission.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .collect {
                    binding.bodyEditText.hint = it.hint
                    binding.subscriptionEnabledSwitch.isVisible = it.topic.isSubscriptionEnabled
                }
        }

        binding.nicknameButton.setOnClickListener {
            NicknamePickerDialogFragment().show(supportFragmentManager, null)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.nicknameEditEnabled }
                .distinctUntilChanged()
                .collect {
                    binding.nicknameButton.setText(
                        if (it) {
                            R.string.shared_label_edit
                        } else {
                            R.string.shared_label_edit_not
                        }
                    )
                }
        }

        // Only the change matters here: the icon is rebuilt and re-tinted each time the selected
        // nickname type changes, and the value itself is not used.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.selectedNicknameValueType }
                .distinctUntilChanged()
                .collect { applyPersonIcon() }
        }

        // Typing pushes the text into the view model, and the collector below pushes state text
        // back into the field. The two form a loop that the equality check breaks.
        binding.bodyEditText.doAfterTextChanged {
            viewModel.onChangeBodyText(it?.toString().orEmpty())
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.inputBodyText }
                .distinctUntilChanged()
                .collect {
                    // Skipping equal text stops the setText call from firing doAfterTextChanged
                    // again and from moving the cursor while the user types.
                    if (binding.bodyEditText.text?.toString() == it) return@collect
                    binding.bodyEditText.setText(it, TextView.BufferType.EDITABLE)
                    // After text is set from state, the cursor goes to the end; an empty or null
                    // text gives position 0.
                    binding.bodyEditText.setSelection(binding.bodyEditText.text?.length ?: 0)
                }
        }

        binding.cameraButton.setOnClickListener { viewModel.onClickCameraButton() }
        binding.galleryButton.setOnClickListener { viewModel.onClickGalleryButton() }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.images }
                .distinctUntilChanged()
                .collect { images ->
                    binding.horizontalImagesView.setImages(images)
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.canAddImage }
                .distinctUntilChanged()
                .collect {
                    binding.imageButtonGroup.isVisible = it
                }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.isSubscription }
                .distinctUntilChanged()
                .collect {
                    // Setting isChecked fires the change listener below only when the checked
                    // state actually changes, and then it sends switchSubscription the same value
                    // the state already holds.
                    binding.subscriptionEnabledSwitch.isChecked = it
                    binding.subscriptionEnabledSwitch.setText(
                        if (it) {
                            R.string.community_label_subscription_on
                        } else {
                            R.string.community_label_subscription_off
                        }
                    )
                }
        }

        binding.subscriptionEnabledSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.switchSubscription(checked)
        }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.isPostEnabled }
                .distinctUntilChanged()
                .collect {
                    binding.postButton.isEnabled = it
                }
        }

        binding.postButton.setOnClickListener { viewModel.postComment() }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.topic.prefix }
                .distinctUntilChanged()
                .collect {
                    // The button shows only when the topic has a prefix, and its label is the
                    // prefix's label.
                    binding.beforePostButton.isGone = it == null
                    binding.beforePostButton.text = it?.label
                }
        }

        binding.beforePostButton.setOnClickListener { viewModel.onBeforePost() }

        lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.showValidationError }
                .distinctUntilChanged()
                .collect {
                    if (it) {
                        binding.bodyEditText.error = getString(R.string.required_field)
                    } else {
                        // Clearing the error also restores the input background, so the field
                        // returns to its normal look after a validation error has been shown.
                        binding.bodyEditText.error = null
                        binding.bodyEditText
                            .setBackgroundResource(R.drawable.community_bg_input_message)
                    }
                }
        }

        lifecycleScope.launchWhenStarted {
            // Each emitted event is handled in turn by StateEventCollector, which uses this
            // activity's public members.
            viewModel.event.collect(StateEventCollector(this@PostReplyActivity))
        }
    }

    override fun onDestroy() {
        // Any dialog still showing is dismissed before the activity is destroyed so its window
        // does not outlive the activity.
        progressDialog?.dismiss()

        super.onDestroy()
    }

    /**
     * Back and the toolbar home button both go through the same discard check.
     */
    override fun onBackPressed() = confirmDiscardOrFinish()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                confirmDiscardOrFinish()
                return false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A page-view event is sent on every resume, including each return from the camera,
        // gallery or a dialog.
        viewModel.context.sendEvent(
            event = EopEvent.PAGE_VIEW,
            clientLogSpec = "m3comapp_4_3",
            pageName = "community_reply"
        )
    }

    override fun onNicknameSelected(nicknameValue: NicknameValue) {
        viewModel.setNicknameValue(nicknameValue)
    }

    private fun applyPersonIcon() {
        VectorDrawableCompat.create(resources, R.drawable.community_ic_person, theme)!!
            .let {
                it.setTint(getColor(R.color.secondary_text))
                binding.nicknameButton
                    .setCompoundDrawablesWithIntrinsicBounds(it, null, null, null)
            }
    }

    private fun confirmDiscardOrFinish() {
        // A body that is empty or only whitespace has nothing to lose, so the activity closes
        // without asking.
        if (viewModel.uiState.value.inputBodyText.isBlank()) {
            finish()
            return
        }

        // Only OK finishes the activity. Cancel has a null listener, so it just closes the dialog
        // and keeps the draft.
        AlertDialog.Builder(this@PostReplyActivity)
            .setTitle(R.string.label_confirm)
            .setMessage(R.string.community_label_confirm_input_discard)
            .setPositiveButton(R.string.label_ok) { _, _ -> finish() }
            .setNegativeButton(R.string.label_cancel, null)
            .show()
    }
}
