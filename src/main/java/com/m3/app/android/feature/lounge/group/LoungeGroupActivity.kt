package com.m3.app.android.feature.lounge.group

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.R
import com.m3.app.android.domain.lounge.model.LoungeGroupId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.android.navigator.LoungeNavigator
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.ActivityLoungeGroupBinding
import javax.inject.Inject
import ui.ComposeHost

/**
 * Lounge グループ詳細画面.
 */
class LoungeGroupActivity : InjectableLoungeGroupActivity() {

    companion object {
        private const val ARG_GROUP_ID = "arg_group_id"
    }

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var loungeNavigator: LoungeNavigator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Lazy so the intent is read only on first use; throws if the activity was started without
     * ARG_GROUP_ID.
     */
    private val groupId: LoungeGroupId by lazy {
        LoungeGroupId(requireNotNull(intent.getStringExtra(ARG_GROUP_ID)))
    }

    /**
     * The ViewModel is built through its assisted factory so it receives groupId at creation; the
     * factory is only reached after onCreate, when the intent is available.
     */
    private val viewModel by viewModels<LoungeGroupViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<LoungeGroupViewModel.ViewModelFactory> { factory ->
                factory.create(groupId = groupId)
            }
        }
    )

    /**
     * Both launchers must be registered at construction, before the activity is started;
     * registering later throws.
     */
    private val termsOfServiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result is ignored; the group is refetched because agreement status may have changed
        // on the terms screen.
        viewModel.fetch(groupId = groupId)
    }

    private val nicknameRegistrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Refetched after nickname registration so the screen reflects the new account state,
        // whatever the result code.
        viewModel.fetch(groupId = groupId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge makes the status bar transparent, so dark icons are requested to stay
        // readable over light content.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        val accountInfoBinding = ActivityLoungeGroupBinding.inflate(layoutInflater).apply {
            composeView.setContent {
                ComposeHost {
                    LoungeGroupScaffold(
                        viewModel = viewModel,
                        navigateToCustomizeArea = { hasDetailUrl -> commonNavigator.openCustomizeArea(this@LoungeGroupActivity, hasDetailUrl) },
                        navigateToLoungeTopic = { loungeNavigator.openLoungeTopic(this@LoungeGroupActivity, it) },
                        onClickClose = { finish() },
                        onClickLink = { commonNavigator.openUri(this@LoungeGroupActivity, it) },
                        onClickShowTermsOfServiceLounge = {
                            loungeNavigator.openLoungeTermsOfService(this@LoungeGroupActivity, termsOfServiceLauncher)
                        },
                        onClickAgreeTermsOfService = {
                            AlertDialog.Builder(this@LoungeGroupActivity).apply {
                                setMessage(R.string.lounge_terms_of_service_lounge_agree_dialog_message)
                                // Agreement is sent only on the positive button; cancel just
                                // dismisses the dialog.
                                setPositiveButton(R.string.common_button_agree) { _, _ -> viewModel.agreeLoungeTermsOfService() }
                                setNegativeButton(R.string.common_button_cancel, null)
                                show()
                            }
                        },
                        setUnifiedId = {
                            loungeNavigator.openLoungeNicknameRegistration(this@LoungeGroupActivity, nicknameRegistrationLauncher)
                        },
                        openLoungeAccountLink = {
                            appDeepLinkHandler.handle(this@LoungeGroupActivity, it)
                        }
                    )
                }
            }
        }
        // The Compose content is set inside the binding before the view is attached, so the first
        // frame already has it.
        setContentView(accountInfoBinding.root)
    }

    /**
     * Every finish, including the close button, slides this screen downward.
     */
    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit animation replaces the default; zero means no
        // enter animation for the revealed screen.
        overridePendingTransition(0, R.anim.slide_down)
    }
}
