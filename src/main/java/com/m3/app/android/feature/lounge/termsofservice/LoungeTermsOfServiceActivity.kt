package com.m3.app.android.feature.lounge.termsofservice

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import databinding.LoungeTermsOfServiceBinding
import ui.ComposeHost

/**
 * ラウンジの利用規約画面。
 */
class LoungeTermsOfServiceActivity : TermsOfServiceActivityBase() {

    private val viewModel: LoungeTermsOfServiceViewModel by viewModels()

    /**
     * Call the transition after super.finish() so it replaces the default exit animation for this
     * close; passing 0 as the enter animation means the revealed screen gets none.
     */
    override fun finish() {
        super.finish()
        // 終了時のアニメーション（anim リソース）
        overridePendingTransition(NO_FLAGS, 2130772041)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Run this before setting the icon color, since enableEdgeToEdge applies its own status
        // bar appearance and would override it.
        enableEdgeToEdge()
        // ステータスバーのアイコンを暗色で表示する。
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        val binding = LoungeTermsOfServiceBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            ComposeHost {
                ThemedScreen(
                    binding = binding,
                )
            }
        }
        // The Compose content is set before attaching the view.
        setContentView(binding.rootView)
    }

    companion object {
        private const val NO_FLAGS = 0
    }
}
