/*
 * Builds the screen for writing a new conference topic: nickname, title, body, three image slots,
 * a major category, reply-name display, a toggle and privacy consent. User input goes one way into
 * PostTopicViewModel through its setters. Each slice of uiState flows back through map,
 * distinctUntilChanged and flowWithLifecycle, so a view is touched only when its value changes and
 * only while the activity is started. Navigation events go to PostTopicNavigationCollector, which
 * stores the target slot in pendingImageIndex and launches imagePickerLauncher; the picked URI
 * then returns to viewModel.setImage. Back presses show a discard dialog, except while a post is
 * being sent.
 */
package com.m3.app.android.feature.conference.post_topic

import navigation.ConferenceNavigator
import eop.EopPage
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.feature.common.view.LinkClickMovementMethod
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivityPostTopicBinding
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.wada811.viewbinding.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PostTopicActivity : PostTopicBaseActivity() {

    /**
     * Every finish slides the screen out toward the bottom. This includes finishes from the
     * discard dialog and from the Finish navigation event.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    private val binding by viewBinding(ConferenceActivityPostTopicBinding::bind)

    /**
     * The view model is built through its Hilt assisted factory so that it receives themePickupId.
     * That lazy property reads the launching intent, which is already set when the view model is
     * first resolved in onCreate.
     */
    private val viewModel: PostTopicViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostTopicViewModel.Factory> { factory ->
                factory.create(themePickupId)
            }
        }
    )

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    /**
     * This is null when the extra is absent or is not a ConferenceThemePickupId, because the safe
     * cast yields null instead of throwing.
     */
    private val themePickupId: ConferenceThemePickupId? by lazy {
        intent.getSerializableExtra("arg_theme_pickup_id")
            as? ConferenceThemePickupId
    }

    /**
     * This FileProvider authority is passed to getUriForFile when posting, so it has to match a
     * provider declared for this package name.
     */
    private val authority by lazy { packageName + ".provider" }

    // 画像選択のために保持するState
    var pendingImageIndex: Int? = null
    /**
     * PostTopicNavigationCollector writes these before it opens the picker. The index is read back
     * in the picker result, and the file is reset to null on each pick.
     */
    var pendingImageFile: File? = null

    /**
     * Registering in a property initializer means the launcher exists before the activity starts,
     * as the Activity Result API requires.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val index = pendingImageIndex
        val uri = result.data?.data
        // A cancelled pick, an unset slot index or a result without a data URI leaves the images
        // unchanged.
        if (result.resultCode == Activity.RESULT_OK && index != null && uri != null) {
            viewModel.setImage(index = index, uri = uri)
        }
    }

    /**
     * 戻る操作で破棄確認ダイアログを表示するコールバック
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = showDiscardDialog()
    }

    /**
     * Confirming calls finish(), which also plays the slide-out animation. Cancelling only closes
     * the dialog and keeps the draft.
     */
    private fun showDiscardDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.post_comment_discard_title)
            .setMessage(R.string.post_comment_discard_text)
            .setPositiveButton(R.string.post_comment_discard_ok) { _, _ -> finish() }
            .setNegativeButton(R.string.post_comment_discard_cancel, null)
            .show()
    }

    /**
     * The dialog is held here so that the later isPosting=false emission can dismiss the same
     * dialog that was shown when posting began.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(R.string.conference_post_topic_title)

        // 戻るボタン時のコールバック
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // 最大文字数が変わった時
        viewModel.uiState
            .map { it.overNicknameMaxLength }
            .distinctUntilChanged()
            .onEach { binding.nicknameFormView.isOverNicknameLength = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The nickname limit in uiState is a byte size, and the form view receives it as its
        // maxLength.
        viewModel.uiState
            .map { it.maxNicknameByteSize }
            .distinctUntilChanged()
            .onEach { binding.nicknameFormView.maxLength = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // ニックネームの初期値は最初の一度だけ反映する
        viewModel.uiState
            .mapNotNull { it.nickname }
            .distinctUntilChanged()
            .onEach { binding.nicknameFormView.setNickname(it) }
            .flowWithLifecycle(lifecycle)
            .take(1)
            .launchIn(lifecycleScope)

        // Each nickname edit from the custom form view goes straight into the view model.
        binding.nicknameFormView.setNicknameChangedListener {
            viewModel.setNickname(nickname = it)
        }

        binding.titleEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val nicknameText = s.toString()
                // Text is pushed only when it differs from the state's title, so a callback that
                // repeats the current value causes no state update.
                if (viewModel.uiState.value.title != nicknameText) {
                    viewModel.setTitle(title = nicknameText)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do.
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do.
            }
        })
        // 最大文字数が変わった時
        viewModel.uiState
            .map { it.overTitleMaxLength }
            .distinctUntilChanged()
            .onEach { binding.titleEditText.error = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.bodyEditText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val body = s.toString()
                // The same rule applies as for the title: unchanged text is not sent again to the
                // view model.
                if (viewModel.uiState.value.body != body) {
                    viewModel.setBody(body = body)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing to do.
            }

            override fun afterTextChanged(s: Editable?) {
                // nothing to do.
            }
        })
        // 最大文字数が変わった時
        viewModel.uiState
            .map { it.overBodyMaxLength }
            .distinctUntilChanged()
            .onEach { binding.bodyEditText.error = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Unlike the title, the body's limit is set as the view's length property whenever
        // maxBodyLength changes.
        viewModel.uiState
            .map { it.maxBodyLength }
            .distinctUntilChanged()
            .onEach { binding.bodyEditText.length = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // dorranex
        binding.dorranexToggleButton.setOnCheckedChangeListener { view, isChecked ->
            viewModel.toggleDorranex(isChecked)
        }

        // 画像追加ボタンの生成
        val imageFormViews = List(size = 3) {
            // Exactly three slots are created. Their positions 0 to 2 are the indices used by
            // every image callback and matched against uiState.images.
            ImageFormView(context = this)
        }
        imageFormViews.forEachIndexed { index, imageFormView ->
            binding.imageFormContainer.addView(imageFormView)
            imageFormView.setOnImageViewClickListener {
                this@PostTopicActivity.viewModel.onClickPostImage(index = index)
            }
            imageFormView.setOnDeleteButtonClickListener {
                this@PostTopicActivity.viewModel.deleteImage(index = index)
            }
            imageFormView.setOnImageTitleChangedListener { title ->
                this@PostTopicActivity.viewModel.changeImageTitle(index = index, title = title)
            }
        }

        viewModel.uiState
            .map { it.isDorranexChecked }
            .distinctUntilChanged()
            .onEach { binding.dorranexToggleButton.isChecked = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // 画像選択
        viewModel.uiState
            .map { it.images }
            .distinctUntilChanged()
            .onEach {
                // Entry i of the images list updates slot i. A null entry passes null for both the
                // URI and the title, which resets that slot.
                it.forEachIndexed { index, imageUri ->
                    imageFormViews[index].setImageUri(uri = imageUri?.uri)
                    imageFormViews[index].setTitle(title = imageUri?.title)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The radio group's checked-change value is passed to the view model unchanged.
        binding.displayResRadioGroup.setOnCheckedChangeListener { view, newState ->
            viewModel.changeIsResDisplay(newState)
        }

        // 返信者名表示
        viewModel.uiState
            .map { it.isDisplayRes }
            .distinctUntilChanged()
            .onEach { binding.displayResRadioGroup.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The adapter starts empty. The majorCategories observer below clears and refills it on
        // each change.
        val spinnerAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item)

        // 第一カテゴリタップ
        binding.categorySpinner.adapter = spinnerAdapter
        binding.categorySpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner position indexes the current majorCategories list directly. This
                // works because the adapter was filled from that same list in the same order.
                val category = viewModel.uiState.value.majorCategories[position]
                viewModel.selectMajorCategory(category)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }

        // 第一カテゴリ
        viewModel.uiState
            .map { it.majorCategories }
            .distinctUntilChanged()
            .onEach { choices ->
                spinnerAdapter.clear()
                spinnerAdapter.addAll(choices)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Posting is enabled only while the state reports isPostableNow, so the view model alone
        // decides when the form is complete.
        viewModel.uiState
            .map { it.isPostableNow }
            .distinctUntilChanged()
            .onEach { binding.postButton.isEnabled = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.privacySwitch.setOnCheckedChangeListener { view, checked ->
            viewModel.toggleAcceptPrivacy(isAccepted = checked)
        }

        viewModel.uiState
            .map { it.isAcceptPrivacy }
            .distinctUntilChanged()
            .onEach {
                binding.privacySwitch.isChecked = it
                // The activated look follows privacy consent alone, while isEnabled follows
                // isPostableNow. Both flags can therefore differ.
                binding.postButton.isActivated = it
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // 「投稿する」タップ時のイベント通知
        binding.postButton.setOnClickListener {
            // The lambda lets the view model turn each image File into a content URI, using this
            // activity and the provider authority.
            viewModel.postTopic(
                createImageUrl = { image ->
                    FileProvider.getUriForFile(this, authority, image)
                }
            )
        }

        // 送信状態のハンドリング
        viewModel.uiState
            .map { it.isPosting }
            .distinctUntilChanged()
            .onEach { isPosting ->
                // 送信中のプログレスダイアログ
                if (isPosting) {
                    // A blocking progress dialog is shown while the post is being sent.
                    progressDialog = ProgressDialog.show(this, "", "送信中..").also {
                        setFinishOnTouchOutside(false)
                    }
                    // While posting, the discard dialog cannot open from the back button, so the
                    // user cannot leave mid-send this way.
                    backPressedCallback.isEnabled = false
                } else {
                    progressDialog?.dismiss()
                    // Back handling turns on whenever isPosting is false, including any first
                    // false value the flow emits.
                    backPressedCallback.isEnabled = true
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // ガイドライン表示
        binding.guidelineTextView.movementMethod = LinkClickMovementMethod {
            // Taps on links in the guideline text are passed to the view model, which decides what
            // to open.
            viewModel.onClickGuideLine()
        }

        // Launched in lifecycleScope, the category load starts once per onCreate and is cancelled
        // if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.loadCategories()
        }

        // 画面遷移イベントのハンドリング
        lifecycleScope.launch {
            // Events are collected only while the activity is started. Each one is routed to image
            // picking, opening a link or finishing.
            viewModel.navigationEvent
                .flowWithLifecycle(lifecycle)
                .collect(PostTopicNavigationCollector(this@PostTopicActivity))
        }
    }

    /**
     * The toolbar up arrow asks for discard confirmation instead of leaving directly.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                showDiscardDialog()
                return false
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, so returning from the image picker logs it
        // again.
        viewModel.eopLogger.logPageView(
            EopService.Conference,
            EopAction.PageView,
            EopPage.ConferenceQuestion,
            "conference_question",
        )
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
