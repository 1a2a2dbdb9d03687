/*
 * Hosts the lounge nickname registration Compose screen inside an inflated view binding's
 * composeView and returns its outcome to the caller. The screen gets the activity-scoped view
 * model and a callback. When the callback fires, the activity sets an OK result carrying the
 * registered flag and finishes.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.R
import databinding.LoungeTermsOfServiceBinding
import host.ComposeHost
import theme.AppTheme

/**
 * [NicknameRegistrationActivityBase] ラウンジ会員用ニックネーム登録アクティビティ
 */
class LoungeNicknameRegistrationActivity : NicknameRegistrationActivityBase() {

    private val viewModel: LoungeNicknameRegistrationViewModel by viewModels()

    override fun finish() {
        super.finish()
        // Runs on every finish path, including finishWithRegistered, so the screen always leaves
        // with the slide-out-to-top animation.
        overridePendingTransition(0, R.anim.slide_out_to_top)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Content is drawn edge to edge, so the status bar is set to use dark icons that stay
        // readable on a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        LoungeTermsOfServiceBinding.inflate(layoutInflater).apply {
            composeView.setContent {
                ComposeHost {
                    AppTheme {
                        LoungeNicknameRegistrationScreen(
                            viewModel = viewModel,
                            finishActivityWithRegistered = { finishWithRegistered(it) },
                        )
                    }
                }
            }
            setContentView(root)
        }
    }

    /**
     * The caller reads "result_is_registered" from the result intent. Always RESULT_OK; the
     * Boolean extra tells whether a nickname was registered.
     */
    private fun finishWithRegistered(isRegistered: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("result_is_registered", isRegistered))
        finish()
    }
}
