package com.m3.app.android.feature.community.posttopic

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivityPostTopicBinding
import com.m3.app.android.navigator.CommunityNavigator

import dagger.hilt.android.lifecycle.withCreationCallback

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import app.ui.LinkClickMovementMethod
import viewbinding.viewBinding

/**
 * @brief トピック投稿アクティビティ。
 */
class PostTopicActivity : PostTopicBaseActivity() {

    companion object {
        /**
         * @brief カテゴリ ID を渡すためのインテントのキー。
         */
        const val EXTRA_CATEGORY_ID = "category_id"

        /**
         * @brief カテゴリ名を渡すためのインテントのキー。
         */
        const val EXTRA_CATEGORY_NAME = "category_name"
    }

    /**
     * @brief コミュニティ画面遷移用ナビゲータ。
     */
    @Inject
    lateinit var communityNavigator: CommunityNavigator

    /**
     * @brief 遷移元から渡されたカテゴリ ID。
     */
    private val categoryId by lazy { intent.getStringExtra(EXTRA_CATEGORY_ID) }

    /**
     * @brief 遷移元から渡されたカテゴリ名。
     */
    private val categoryName by lazy { intent.getStringExtra(EXTRA_CATEGORY_NAME) }

    /**
     * @brief View Binding。
     */
    private val binding by viewBinding(CommunityActivityPostTopicBinding::bind)

    /**
     * @brief ViewModel。
     */
    val viewModel: PostTopicViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<PostTopicViewModel.Factory> { factory ->
                factory.create(categoryId, categoryName)
            }
        }
    )

    /**
     * @brief カメラ撮影画像を受け渡す FileProvider の authority。
     */
    val fileProviderAuthority: String by lazy { "$packageName.fileprovider" }

    /**
     * @brief 入力中のデータがある状態の戻る動作用コールバック。
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    /**
     * @brief カメラ撮影画像の出力先として使う JPG 一時ファイル。
     */
    var pendingPhotoFile: File? = null

    /**
     * The activity is constructed with the content view already set, since the binding is created
     * with bind rather than inflate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // インセット調整
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setTitle(R.string.community_post_topic_title)

        // Registered with this activity as owner so the callback is removed on destroy; it starts
        // disabled and is only enabled by the state collector while a title or body has been
        // entered.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        setUpView()
        collectState()
    }

    /**
     * @brief Menu Button などの選択時にメインスレッドで呼ばれる。
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning false after showing the dialog means the up action does not finish the
            // activity here; only the dialog's positive button does.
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
        nicknameFormView.setNicknameChangedListener { nickname ->
            viewModel.setInputActionInternal(InputAction.OnNicknameChanged(nickname))
        }
        titleEditText.doAfterTextChanged {
            viewModel.setInputActionInternal(InputAction.OnTitleChanged(it.toString()))
        }
        bodyEditText.doAfterTextChanged {
            viewModel.setInputActionInternal(InputAction.OnBodyChanged(it.toString()))
        }

        // The adapter starts empty and is refilled from state once category items arrive, so the
        // spinner shows nothing until the first load completes.
        val adapter = ArrayAdapter<String>(
            this@PostTopicActivity,
            android.R.layout.simple_spinner_dropdown_item
        )
        categorySpinner.adapter = adapter
        // Spinner selection also fires after the adapter is filled, so the view model receives a
        // position for the initial item, not only for user choices.
        categorySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewModel.setInputActionInternal(InputAction.OnCategorySpinnerSelected(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { /* Do nothing */ }
        }

        addButton.setOnClickListener {
            viewModel.setInputActionInternal(InputAction.Submit)
        }
        removeButton.setOnClickListener {
            viewModel.setInputActionInternal(InputAction.OnGalleryCanceledByUser)
        }
        switchToggle.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setInputActionInternal(InputAction.OnAlertMailToggleSwitched(isChecked))
        }
        imageButton.setOnClickListener {
            viewModel.setInputActionInternal(InputAction.OnImageButtonClicked)
        }
        errorText.movementMethod = LinkClickMovementMethod { url ->
            viewModel.setInputActionInternal(InputAction.OpenLink(url))
        }

        // Margins rather than padding absorb the system bars because the activity draws edge to
        // edge.
        ViewCompat.setOnApplyWindowInsetsListener(root, this@PostTopicActivity::onApplyWindowInsets)
    }

    /**
     * @brief インセット調整処理の定義。
     * @param view 対象View
     * @param windowInsets WindowInsets
     */
    private fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Only system bar insets are applied, so the keyboard is not accounted for here.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updateLayoutParams<MarginLayoutParams> {
            updateMargins(
                left = insets.left,
                top = insets.top,
                right = insets.right,
                bottom = insets.bottom
            )
        }

        // Insets are returned unconsumed so child views still receive them.
        return windowInsets
    }

    /**
     * @brief Flow の監視処理。
     */
    private fun collectState() {
        // ニックネームの初期値を一度だけ反映する。
        viewModel.state.map {
            // The nickname is applied once so later state changes do not overwrite what the user
            // is typing in the field.
            it.nickname
        }.distinctUntilChanged().onEach {
            binding.nicknameFormView.setNickname(it)
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).take(1).launchIn(lifecycleScope)

        viewModel.state.map {
            it.titleError
        }.distinctUntilChanged().onEach {
            binding.titleEditText.error = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.bodyError
        }.distinctUntilChanged().onEach {
            binding.bodyEditText.error = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        // タイトルか本文に入力があれば、戻る操作で確認ダイアログを表示する。
        viewModel.state.map {
            // Enables the back confirmation only while text exists; when both fields are empty the
            // back press finishes the activity directly.
            it.title.isNotEmpty() || it.body.isNotEmpty()
        }.distinctUntilChanged().onEach {
            backPressedCallback.isEnabled = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.categorySpinnerItems
        }.distinctUntilChanged().onEach {
            (binding.categorySpinner.adapter as ArrayAdapter<String>).apply {
                clear()
                it.forEach { item ->
                    add(item.label)
                }
                // The adapter is cleared and refilled whole, so the list mirrors
                // categorySpinnerItems in order.
                notifyDataSetChanged()
            }
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.errorText
        }.distinctUntilChanged().onEach {
            binding.errorText.text = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.primaryImageViewState
        }.distinctUntilChanged().onEach {
            binding.imagesView.setImageViewState(it)
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.isDeleteImageButtonVisible
        }.distinctUntilChanged().onEach {
            binding.removeButton.visibility = if (it) View.VISIBLE else View.GONE
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.isAlertMailEnabled
        }.distinctUntilChanged().onEach {
            binding.switchToggle.isChecked = it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        viewModel.state.map {
            it.isLoading
        }.distinctUntilChanged().onEach {
            // Disables the submit button while loading so a second submit cannot be sent before
            // the first finishes.
            binding.addButton.isEnabled = !it
        }.flowWithLifecycle(
            this@PostTopicActivity.lifecycle,
            Lifecycle.State.STARTED
        ).launchIn(lifecycleScope)

        // 初期データを読み込む。
        lifecycleScope.launch {
            viewModel.load()
        }

        // ナビゲーションイベントの処理。
        lifecycleScope.launch {
            // Events are only collected while started; the view model keeps them, and the handled
            // flag stops a replayed event from running twice.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect(
                    CollectEventCollector(NavigationEventCollector(activity = this@PostTopicActivity))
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
        val uri = when (result.resultCode) {
            // A camera capture has no result data, so the pending file is preferred; for a gallery
            // pick it is null and the returned URI is used.
            Activity.RESULT_OK -> pendingPhotoFile?.toUri() ?: result.data?.data
            else -> {
                // Cancelling drops the reference to the temporary file so a later gallery pick is
                // not mistaken for a capture.
                pendingPhotoFile = null
                return@registerForActivityResult
            }
        }
        uri ?: return@registerForActivityResult
        // 撮影画像でなければ一時ファイルの参照を破棄する
        if (pendingPhotoFile?.absolutePath != uri.path) {
            pendingPhotoFile = null
        }
        // 選択された画像を viewModel に渡す
        viewModel.setInputActionInternal(InputAction.OnGalleryImageUpdated(uri))
    }

    /**
     * @brief 離脱確認ダイアログの表示。
     */
    fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_critical_warning_title)
            .setMessage(R.string.dialog_text_are_you_sure)
            .setPositiveButton(R.string.label_yes) { _, _ -> finish() }
            .setNegativeButton(R.string.label_no, null)
            .show()
    }

    /**
     * @brief 画面表示を計測する。
     */
    override fun onResume() {
        // The view model is notified on every resume, including returns from the picker or camera.
        super.onResume()
        viewModel.onResume()
    }
}
