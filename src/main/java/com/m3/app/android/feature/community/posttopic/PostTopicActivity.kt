/*
 * Screen for writing a community topic: it forwards nickname, title, body, category, subscription
 * and image input to PostTopicViewModel and redraws from the model's state through one
 * lifecycle-bound flow per field. Each flow is filtered by distinctUntilChanged, so views update
 * only when their part of the state changes. One-shot navigation and error events are collected
 * separately and consumed through the handled flag. Camera and gallery picks go through
 * imagePickerLauncher; pendingPhotoFile links the launch in NavigationEventCollector with the
 * result callback here, and is saved and restored across recreation. Back presses show a
 * confirmation dialog only while backPressedCallback is enabled from the title and message state.
 */
package com.m3.app.android.feature.community.posttopic

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.feature.common.ext.toErrorMessageRes
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivityPostTopicBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple

import app.tracking.keys.TrackingKey
import app.datetime.FileUtils

import dagger.hilt.android.lifecycle.withCreationCallback

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * @brief トピック投稿アクティビティ。
 */
class PostTopicActivity : PostTopicBaseActivity() {

    /**
     * The two ARG_ keys are read lazily from the launching intent; the state key is used only by
     * onSaveInstanceState and onCreate.
     */
    companion object {
        /**
         * @brief 初期選択するカテゴリ ID を渡すためのインテントのキー（CommunityNavigator.openPostTopic）。
         */
        const val ARG_INITIAL_CATEGORY_ID = "arg_initial_category_id"

        /**
         * @brief 投稿キャンペーン ID を渡すためのインテントのキー。
         */
        const val ARG_POST_CAMPAIGN_ID = "arg_post_campaign_id"

        /**
         * @brief 撮影中の一時ファイルのパスを保持するための状態キー。
         */
        private const val STATE_PENDING_PHOTO_FILE = "state_pending_photo_file"
    }

    /**
     * @brief コミュニティ画面遷移用ナビゲータ。
     */
    @Inject
    lateinit var communityNavigator: CommunityNavigator

    /**
     * @brief 遷移元から渡されたカテゴリ ID。A missing or wrongly typed extra gives null, meaning no
     * initial category.
     */
    private val initialCategoryId by lazy {
        // Evaluated on first access, which happens when the view model factory runs inside the
        // viewModels extras producer.
        intent.getSerializableExtra(ARG_INITIAL_CATEGORY_ID) as? CommunityCategoryId
    }

    /**
     * @brief 遷移元から渡された投稿キャンペーン ID。An absent campaign id is allowed and yields null.
     */
    private val postCampaignId by lazy {
        intent.getSerializableExtra(ARG_POST_CAMPAIGN_ID) as? CommunityPostCampaignId
    }

    /**
     * @brief View Binding。
     */
    val binding by lazy { CommunityActivityPostTopicBinding.inflate(layoutInflater, null, false) }

    /**
     * @brief ViewModel。
     */
    val viewModel: PostTopicViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostTopicViewModel.PostTopicViewModelFactory> { factory ->
                factory.create(initialCategoryId, postCampaignId?.value)
            }
        }
    )

    /**
     * @brief カメラ撮影画像を受け渡す FileProvider の authority。
     */
    val fileProviderAuthority: String by lazy { "$packageName.provider" }

    /**
     * @brief 入力中のデータがある状態の戻る動作用コールバック。
     */
    internal val backPressedCallback = object : OnBackPressedCallback(false) {
        // Created disabled, so back finishes normally until a state update enables it; when
        // enabled, back shows the dialog instead of leaving.
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    /**
     * @brief カメラ撮影画像の出力先として使う JPG 一時ファイル。
     */
    var pendingPhotoFile: File? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the absolute path is saved, and only while a capture is pending, so the file can be
        // found again if the activity is recreated while the camera app is open.
        pendingPhotoFile?.let { outState.putString(STATE_PENDING_PHOTO_FILE, it.absolutePath) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else so that a camera result delivered to the recreated
        // activity can still find its output file.
        savedInstanceState?.getString(STATE_PENDING_PHOTO_FILE)?.let { pendingPhotoFile = File(it) }
        setContentView(binding.root)

        // インセット調整
        enableEdgeToEdge()
        // With edge-to-edge drawing behind the status bar, this asks for dark status bar icons
        // suited to a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.community_post_topic_title)

        // Registered with this activity as lifecycle owner, so the callback is tied to the
        // activity's lifecycle and needs no manual removal.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Must run before collectState, which casts the spinner's adapter to ArrayAdapter<String>
        // and would fail if no adapter were set yet.
        setUpView()
        collectState()
    }

    /**
     * @brief Menu Button などの選択時にメインスレッドで呼ばれる。
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button always asks for confirmation, even with nothing typed,
            // unlike the back callback, which is enabled only when there is input.
            android.R.id.home -> {
                showExitDialog()
                false
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * @brief View関係のセットアップ。
     */
    private fun setUpView() = with(binding) {
        nicknameView.nicknameChangedListener = { nicknameInput ->
            viewModel.onNicknameChanged(nicknameInput)
        }
        titleEditText.doAfterTextChanged {
            viewModel.onTitleChanged(it.toString())
        }
        bodyEditText.doAfterTextChanged {
            viewModel.onMessageChanged(it.toString())
        }

        // The adapter starts with the placeholder only and is refilled from state once category
        // items arrive.
        val adapter = ArrayAdapter<String>(
            this@PostTopicActivity,
            android.R.layout.simple_spinner_dropdown_item
        )
        // The placeholder sits at position 0, and onItemSelected passes the raw spinner position,
        // so category positions seen by the view model include this offset.
        adapter.add(getString(R.string.select_category))
        categorySpinner.adapter = adapter
        categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.onCategorySelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { /* Do nothing */ }
        }

        submitButton.setOnClickListener {
            viewModel.onClickSubmit()
        }
        cameraButton.setOnClickListener {
            viewModel.onClickCameraButton()
        }
        galleryButton.setOnClickListener(PostTopicGalleryListener(this@PostTopicActivity))
        // Unlike the reply screen the alert mail switch logs nothing.
        subscriptionCheckBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onSubscriptionChanged(isChecked)
        }

        // Because the layout is drawn edge to edge, the root view's padding for system bars is
        // handled by this listener.
        ViewCompat.setOnApplyWindowInsetsListener(root, PostTopicInsetsListener(this@PostTopicActivity))
    }

    /**
     * @brief Flow の監視処理。
     */
    private fun collectState() {
        // mapNotNull skips states without a nickname, so the nickname view keeps its last value
        // while that part is null.
        viewModel.state.mapNotNull {
            it.nicknameState
        }.distinctUntilChanged().onEach(NicknameStateUpdater(this)::invoke).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        flow {
            // The flow builder hands its own collector to the mapping collector, so this flow
            // emits whatever that collector derives from each state; repeats are then dropped
            // before the views are updated.
            viewModel.state.collect(PostTopicActivitySetupViewsMap1Collector(this))
        }.distinctUntilChanged().onEach(PostTopicSetupViews6(this)).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        flow {
            viewModel.state.collect(PostTopicActivitySetupViewsMap2Collector(this))
        }.distinctUntilChanged().onEach(PostTopicSetupViews9(this)).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        // タイトルか本文に入力があれば、戻る操作で確認ダイアログを表示する。
        viewModel.state.map {
            // Pairing title and message means a change in either one re-evaluates whether back
            // needs confirmation.
            it.title to it.message
        }.distinctUntilChanged().onEach(SetupViewsBackPressedUpdater(this)::invoke).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        // The adapter is cast once when this line runs, so it must be the same
        // ArrayAdapter<String> that setUpView installed.
        viewModel.state.map {
            it.categoryItems
        }.distinctUntilChanged().onEach(
            @Suppress("UNCHECKED_CAST")
            CategoryAdapterUpdater(binding.categorySpinner.adapter as ArrayAdapter<String>, this)::invoke
        ).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        flow {
            viewModel.state.collect(PostTopicActivitySetupViewsMap5Collector(this))
        }.distinctUntilChanged().onEach(CategorySelectionUpdater(this)::invoke).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            // One flag enables or disables both image source buttons together.
            it.pickImageButtonEnabled
        }.distinctUntilChanged().onEach {
            binding.cameraButton.isEnabled = it
            binding.galleryButton.isEnabled = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.images
        }.distinctUntilChanged().onEach { images ->
            // Clears first so the view always mirrors the list exactly instead of appending
            // duplicates; tapping an image removes it.
            binding.imagesView.removeAllViews()
            // Each bitmap gets its own ImageView whose click passes that same bitmap to
            // removeImage, and the removal then comes back as a new images list that redraws the
            // row.
            images.forEach { bitmap ->
                binding.imagesView.addView(ImageView(this).apply {
                    setImageBitmap(bitmap)
                    setOnClickListener { viewModel.removeImage(bitmap) }
                })
            }
            // GONE rather than INVISIBLE, so an empty image row takes no space in the layout.
            binding.imagesView.visibility = if (images.isNotEmpty()) View.VISIBLE else View.GONE
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.isSubscriptionChecked
        }.distinctUntilChanged().onEach(SubscriptionCheckUpdater(this)::invoke).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.isSubmitButtonEnabled
        }.distinctUntilChanged().onEach(PostTopicSetupViews28(this)).flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        // ナビゲーションイベントの処理。
        lifecycleScope.launch {
            // Events are only collected while started; the handled flag stops a replayed event
            // from running twice.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The navigation collector sets handled after acting, and the outer filter skips
                // events already handled, so an event seen again after a restart does not navigate
                // twice.
                viewModel.events.collect(
                    CollectEventCollector(NavigationEventCollector(activity = this@PostTopicActivity))
                )
            }
        }

        // エラー通知処理（CREATED keeps errors collected even while the activity is stopped）
        lifecycleScope.launch {
            // The errors flow uses the same handled filter as navigation events.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.errors.collect(
                    CollectEventCollector { event ->
                        Toast.makeText(this@PostTopicActivity, event.content.toErrorMessageRes(), Toast.LENGTH_SHORT).show()
                        // Marks the error consumed after the toast, so the outer filter drops it
                        // if it is delivered again.
                        event.handled = true
                    }
                )
            }
        }
    }

    /**
     * @brief 別画面からの結果を処理する。
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            // A cancelled or failed pick clears the pending camera file so the next gallery result
            // is not mistaken for a photo.
            pendingPhotoFile = null
            return@registerForActivityResult
        }
        // Copied and cleared before use, so each camera file is consumed by exactly one result.
        val lastPhotoFile = pendingPhotoFile
        pendingPhotoFile = null
        // A pending camera file wins: its FileProvider URI is rebuilt with the same authority used
        // at launch; otherwise the gallery URI from the result intent is used, and with neither
        // the callback returns.
        val uri = lastPhotoFile?.let { FileProvider.getUriForFile(this, fileProviderAuthority, it) }
            ?: result.data?.data
            ?: return@registerForActivityResult
        val bitmap = loadBitmap(uri)
        // Whether decoding succeeded or not, a camera pick then deletes the file's whole parent
        // directory (cache/temp); gallery picks have no lastPhotoFile and delete nothing.
        if (bitmap == null) {
            Toast.makeText(this, R.string.activity_fpt_select_images_error, Toast.LENGTH_SHORT).show()
        } else {
            // 選択された画像を viewModel に渡す
            viewModel.addImage(bitmap)
        }
        // 撮影画像の一時ファイルは読み込んだら削除する
        lastPhotoFile?.parent?.let { FileUtils.deleteDirectory(it) }
    }

    /**
     * Decodes the full image from the content resolver stream, closing the stream afterwards; null
     * when the stream cannot be opened or the data cannot be decoded.
     */
    private fun loadBitmap(uri: Uri): Bitmap? =
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

    /**
     * @brief 離脱確認ダイアログの表示。
     */
    fun showExitDialog() {
        // Choosing no only dismisses the dialog and leaves the screen open; the yes button's
        // behaviour comes from PostTopicFinishListener.
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_critical_warning_title)
            .setMessage(R.string.dialog_text_are_you_sure)
            .setPositiveButton(R.string.label_yes, PostTopicFinishListener(this))
            .setNegativeButton(R.string.label_no, null)
            .show()
    }

    /**
     * @brief 画面表示を計測する。
     */
    override fun onResume() {
        // Sent on every resume, including returns from the picker or camera.
        super.onResume()
        // The page view goes through the view model's logger with the community service, the post
        // topic screen key and a fixed page name.
        viewModel.eopLogger.sendSimple(EopService.Community, EopAction.PageView, TrackingKey.PostTopicScreen, "community_post_topic")
    }
}
