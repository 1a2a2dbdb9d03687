package com.m3.app.android.feature.lounge.termsofservice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import databinding.LoungeTermsOfServiceBinding
import host.ComposeHost
import theme.AppTheme

/**
 * ラウンジの利用規約画面。
 */
class LoungeTermsOfServiceActivity : TermsOfServiceActivityBase() {

    /**
     * Created lazily by viewModels() on first access; the Compose screen receives this same
     * instance and drives the agreement flow through it.
     */
    val viewModel: LoungeTermsOfServiceViewModel by viewModels()

    override fun finish() {
        // super.finish() runs first, and the transition is set right after it so that it applies
        // to this finishing screen; NO_FLAGS gives the returning screen no enter animation.
        super.finish()
        // 終了時のアニメーション（anim リソース）
        overridePendingTransition(NO_FLAGS, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // ステータスバーのアイコンを暗色で表示する。
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        val binding = LoungeTermsOfServiceBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            // The screen reports the user's decision through finishActivityWithAgreed and errors
            // through showError, so the activity only turns those events into a result or a
            // snackbar.
            ComposeHost {
                AppTheme {
                    LoungeTermsOfServiceScreen(
                        viewModel = viewModel,
                        finishActivityWithAgreed = { finishWithAgreed(it) },
                        // The error is shown against the binding's root view.
                        showError = { showErrorSnackbar(binding.root, it) },
                    )
                }
            }
        }
        setContentView(binding.root)
    }

    /**
     * RESULT_OK with the agreement flag in "result_is_agreed", whether it is true or false.
     */
    private fun finishWithAgreed(isAgreed: Boolean) {
        setResult(Activity.RESULT_OK, Intent().putExtra("result_is_agreed", isAgreed))
        // This call goes through the overridden finish(), so the same exit transition plays after
        // the result is set.
        finish()
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
