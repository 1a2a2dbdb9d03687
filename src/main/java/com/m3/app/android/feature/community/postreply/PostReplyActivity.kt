/*
 * Runs the screen for writing a reply to a community topic. The intent carries the topic and reply
 * target. Both are handed to a Hilt-created PostReplyViewModel whose uiState drives every view
 * through lifecycle-bound flows. Each flow maps one field, drops repeats, and updates one widget.
 * User actions go back to the view model: typing, attaching or clearing images, the alert-mail
 * switch, nickname choice and submit. Its errorMessage and navigation streams show toasts and
 * close the screen. Leaving with edits goes through a discard confirmation, reached from back, up
 * and the cancel button.
 */
package com.m3.app.android.feature.community.postreply

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivityPostReplyBinding
import com.m3.app.android.feature.community.postreply.PostReplyNicknameDialog.OnNicknameTypeListener
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.File
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.domain.NicknameInput
import app.tracking.keys.TrackingKey
import android.widget.ImageView
import androidx.core.os.bundleOf

class PostReplyActivity : PostReplyBaseActivity(), OnNicknameTypeListener {
    /**
     * Built lazily through the assisted factory, so the first access reads both intent extras;
     * they must be present by then.
     */
    internal val viewModel: PostReplyViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostReplyViewModel.Factory> { factory ->
                factory.create(topic, replyTarget)
            }
        },
    )

    /**
     * The cast throws if the extra is missing or is not a CommunityTopic, so the intent should
     * come from createIntent.
     */
    private val topic by lazy { intent.getSerializableExtra(ARG_TOPIC) as CommunityTopic }

    private val replyTarget: PostReplyViewModel.ReplyTarget by lazy {
        intent.getSerializableExtra(ARG_REPLY_TARGET) as PostReplyViewModel.ReplyTarget
    }

    /**
     * Inflated without a parent; setContentView attaches the root in onCreate.
     */
    internal val binding by lazy { CommunityActivityPostReplyBinding.inflate(layoutInflater, null, false) }

    /**
     * One dialog instance is reused; its arguments are replaced before each show.
     */
    private val nicknameDialog by lazy { PostReplyNicknameDialog() }

    /**
     * Holds the dialog shown while posting; it is replaced on each posting-state change and
     * dismissed in onDestroy.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Used by the picker result only when the returned intent carries no URI, then cleared.
     */
    var photoFile: File? = null
    lateinit var navigator: CommunityNavigator

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    internal val pickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Without a content URI the recorded photo file is used; cancelled picks are ignored.
                (result.data?.data ?: photoFile?.let { Uri.fromFile(it) })?.let { viewModel.addAttachImage(it) }
                // Clearing after every successful result keeps a later pick from reusing an old
                // file.
                photoFile = null
            }
        }

    internal val backCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                showDiscardDialog()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()

        // Requests dark status-bar icons over the light toolbar area that edge-to-edge drawing
        // exposes.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = ""
        }
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        // The values this flow emits are treated as a posting flag. Each change dismisses the
        // current dialog; true shows a new non-cancelable one, and false leaves none.
        flow { viewModel.uiState.collect(SetupViewsMap6Collector(this)) }
            .distinctUntilChanged()
            .onEach { isPosting ->
                progressDialog?.dismiss()
                progressDialog =
                    if (isPosting) {
                        ProgressDialog(this).apply {
                            setCancelable(false)
                            show()
                        }
                    } else {
                        null
                    }
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.isEdited }
            .distinctUntilChanged()
            .onEach { backCallback.isEnabled = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.run {
            cancelButton.setOnClickListener { showDiscardDialog() }
        }

        viewModel.uiState
            .map { it.hasInput }
            .distinctUntilChanged()
            .onEach { hasInput ->
                if (hasInput) {
                    // Any input shows the clear icon on the cancel button; no input removes all
                    // its drawables.
                    setClearIcon(this)
                } else {
                    binding.cancelButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.body }
            .distinctUntilChanged()
            .onEach { body ->
                if (binding.bodyEditText.text.toString() != body) {
                    binding.bodyEditText.setText(body)
                }
            }.flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.run {
            // Submit is enabled only while the text is non-empty. For example, deleting the last
            // character disables it, independent of hasInput.
            bodyEditText.addTextChangedListener {
                it?.isEmpty()?.also { isEmpty ->
                    submitButton.isEnabled = !isEmpty
                }
                it?.let { text -> viewModel.onBodyChanged(text.toString()) }
            }
        }

        // Each new image list clears the row and adds one ImageView per URI, so the row always
        // mirrors the state exactly.
        viewModel.uiState
            .map { it.attachedImages }
            .distinctUntilChanged()
            .onEach { images ->
                binding.attachedImagesView.removeAllViews()
                images.forEach { binding.attachedImagesView.addView(ImageView(this).apply { setImageURI(it) }) }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.run {
            attachButton.setOnClickListener {
                // Opens a content picker limited to image MIME types; its result arrives in
                // pickerLauncher.
                pickerLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
            }
            removeImageButton.setOnClickListener { viewModel.clearAttachImages() }
        }

        viewModel.uiState
            .map { it.attachedImages.isNotEmpty() }
            .distinctUntilChanged()
            .onEach(ImageButtonGroupUpdater(this)::update)
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.canAttachImage }
            .distinctUntilChanged()
            .onEach { binding.attachButton.isEnabled = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.isSubscriptionChecked }
            .distinctUntilChanged()
            .onEach(PostReplyActivitySetupViews23(this))
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.run {
            // Switch changes, including those made in code, are forwarded as the alert-mail
            // choice.
            switchToggle.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onClickAlertMail(isChecked)
            }
        }

        binding.run {
            nicknameButton.setOnClickListener {
                // The dialog offers the nickname state the form was loaded with.
                viewModel.uiState.value.nicknameState?.let { nicknameState ->
                    nicknameDialog.arguments = bundleOf("arg_nickname_state" to nicknameState)
                    // Shown without a tag; the choice returns through onTypeSelected.
                    nicknameDialog.show(supportFragmentManager, null)
                }
            }
        }

        viewModel.uiState
            .map { it.nickname }
            .distinctUntilChanged()
            .onEach { binding.nicknameButton.text = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.run {
            submitButton.setOnClickListener { viewModel.submit() }
        }

        // Toasts appear only while the activity is at least STARTED; flowWithLifecycle pauses
        // collection otherwise.
        lifecycleScope.launch {
            viewModel.errorMessage.flowWithLifecycle(lifecycle).collect { message ->
                Toast.makeText(this@PostReplyActivity, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Only the top system-bar inset is applied, as toolbar padding. Returning CONSUMED stops
        // the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val topPadding = statusBarsInsets.top

            binding.run {
                toolbar.updatePadding(top = topPadding)
            }

            WindowInsetsCompat.CONSUMED
        }

        lifecycleScope.launch {
            viewModel.navigation.flowWithLifecycle(lifecycle).collect { navigation ->
                when (navigation) {
                    // Posting closes the screen.
                    PostReplyViewModel.Navigation.Finish -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissing here keeps the progress dialog window from outliving the activity.
        progressDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The up button shows the same discard confirmation as back; other items use the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            showDiscardDialog()
            false
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * The state is updated before refresh, so the refresh runs with the newly chosen nickname
     * type.
     */
    override fun onTypeSelected(type: NicknameInput) {
        viewModel.updateState(type)

        viewModel.refresh()
    }

    /**
     * Yes hands the dialog to PostReplyFinishListener with this activity. No has no listener, so
     * it only closes the dialog. The confirmation is shown whatever the edit state, when reached
     * from the cancel or up button.
     */
    private fun showDiscardDialog() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.confirm)
            .setMessage(R.string.dialog_edit_cancel_message)
            .setPositiveButton(
                R.string.button_yes,
                PostReplyFinishListener(this),
            )
            .setNegativeButton(
                R.string.button_no,
                null,
            ).show()
    }

    // Puts the tinted clear icon at the start of the cancel button
    private fun setClearIcon(activity: PostReplyActivity) {
        val res = activity.resources
        val theme = activity.theme
        // If the vector cannot be created, clearIcon is null and the button is left with no
        // drawables.
        val clearIcon =
            VectorDrawableCompat.create(res, R.drawable.ic_clear, theme)?.apply {
                setTint(activity.getColor(R.color.gray_900))
            }
        activity.binding.cancelButton.setCompoundDrawablesWithIntrinsicBounds(clearIcon, null, null, null)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from the image picker logs another page view.
        viewModel.logger.sendSimple(
            EopService.Community,
            EopAction.PageView,
            TrackingKey.CommunityReply,
            "community_reply",
        )
    }

    companion object {
        internal const val ARG_TOPIC = "arg_topic"
        /**
         * Read by the lazy topic and replyTarget properties; both values go through
         * getSerializableExtra, so they must be Serializable.
         */
        internal const val ARG_REPLY_TARGET = "reply_target"

        /**
         * Builds the only intent shape the lazy extras accept: both the topic and the reply target
         * are set.
         */
        fun createIntent(
            context: Context,
            topic: CommunityTopic,
            replyTarget: PostReplyViewModel.ReplyTarget,
        ): Intent =
            Intent(context, PostReplyActivity::class.java).apply {
                putExtra(ARG_TOPIC, topic)
                putExtra(ARG_REPLY_TARGET, replyTarget)
            }
    }
}
