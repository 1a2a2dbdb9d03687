/*
 * Hosts the Lounge group detail screen: the group id comes from the launching intent and is handed
 * to a LoungeGroupViewModel built through its ViewModelFactory creation callback, and
 * LoungeGroupScreen is rendered in a Compose view inside the bound layout. Screen events flow back
 * into handle, which maps each one to finishing, a leave confirmation dialog, an error snackbar or
 * a navigation call. Terms-of-service and nickname screens are started through result launchers,
 * and their boolean answers go back to the view model so a pending join can continue.
 */
package com.m3.app.android.feature.lounge.group

import android.app.Activity
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.R
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.android.navigator.LoungeNavigator
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityLoungeGroupBinding
import theme.AppTheme

/**
 * Lounge グループ詳細画面.
 */
class LoungeGroupActivity : InjectableLoungeGroupActivity() {

    companion object {
        /**
         * Intent extra key under which the launching intent must carry the group id as a string.
         */
        private const val ARG_GROUP_ID = "arg_group_id"
    }

    /**
     * Not assigned in this class; reading it before it has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: CommonNavigator

    lateinit var loungeNavigator: LoungeNavigator

    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Lazy, so the intent is read on first use rather than at construction; a missing extra makes
     * requireNotNull throw IllegalArgumentException.
     */
    private val groupId: LoungeGroupId by lazy {
        LoungeGroupId(requireNotNull(intent.getStringExtra(ARG_GROUP_ID)))
    }

    /**
     * Reading viewModel for the first time triggers groupId, so the factory always receives the id
     * from the intent.
     */
    val viewModel by viewModels<LoungeGroupViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<LoungeGroupViewModel.ViewModelFactory> { factory ->
                factory.create(id = groupId.value)
            }
        }
    )

    /** The terms screen answers "result_is_agreed"; an agreement lets the join go on. */
    private val termsOfServiceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result with non-null data is forwarded; a missing extra is read as
                // false.
                result.data?.let { viewModel.onTermsOfServiceResult(it.getBooleanExtra("result_is_agreed", false)) }
            }
        }

    /** The nickname screen answers "result_is_registered"; a registered nickname lets the join go on. */
    private val nicknameRegistrationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled result or one without data is ignored, so the view model is not told
                // anything.
                result.data?.let { viewModel.onNicknameRegistrationResult(it.getBooleanExtra("result_is_registered", false)) }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Light status bar appearance means dark status bar icons over the edge-to-edge content.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val binding = ActivityLoungeGroupBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            AppTheme {
                LoungeGroupScreen(
                    viewModel = viewModel,
                    onClickBack = { finish() },
                    onEvent = { event -> handle(event, binding) },
                )
            }
        }
        setContentView(binding.root)
    }

    private fun handle(event: LoungeGroupEvent, binding: ActivityLoungeGroupBinding) {
        when (event) {
            // The join step ended without a join (no registered nickname); the screen stays.
            is LoungeGroupEvent.Dismiss -> Unit
            is LoungeGroupEvent.NavigateBack -> finish()
            is LoungeGroupEvent.NavigateToLeaveConfirm -> AlertDialog.Builder(this)
                .setMessage(R.string.lounge_group_leave_confirm)
                // Leaving is sent only on the positive button; cancel just dismisses the dialog.
                .setPositiveButton(R.string.lounge_group_leave) { _, _ -> viewModel.leave() }
                .setNegativeButton(R.string.lounge_group_cancel, null)
                .show()
            is LoungeGroupEvent.ShowError -> showErrorSnackbar(binding.root, event.exception)
            is LoungeGroupEvent.NavigateToCustomizeArea -> commonNavigator.openCustomizeArea(this, event.customizeArea)
            is LoungeGroupEvent.DeepLink -> appDeepLinkHandler.handle(this, event.appDeepLink)
            is LoungeGroupEvent.NavigateToWeb -> commonNavigator.openUri(this, event.url)
            is LoungeGroupEvent.NavigateToTopic -> loungeNavigator.openLoungeTopic(this, event.parameter)
            is LoungeGroupEvent.NavigateToGroupJoinRequest -> OpenGroupJoinRequest(this).invoke(event.groupId)
            is LoungeGroupEvent.NavigateToNicknameRegistration ->
                loungeNavigator.openLoungeNicknameRegistration(this, nicknameRegistrationLauncher)
            is LoungeGroupEvent.NavigateToTermsOfService ->
                loungeNavigator.openLoungeTermsOfService(this, termsOfServiceLauncher)
        }
    }

    /**
     * Every close path goes through here, including the back click and NavigateBack, so they all
     * share this transition.
     */
    override fun finish() {
        super.finish()
        // Passing 0 means there is no enter animation for the screen underneath, while this screen
        // leaves with slide_down.
        overridePendingTransition(0, R.anim.slide_down)
    }
}
