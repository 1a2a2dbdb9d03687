package com.m3.app.android.feature.dorranex.mrmessagelist

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import app.databinding.DorranexMrMessageListBinding
import app.ui.ComposeHost
import com.m3.app.android.navigator.DorranexNavigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DorranexMrMessageListActivity : DorranexMrMessageListBaseActivity() {
    @Inject
    lateinit var navigator: DorranexNavigator

    private val headerLazy = lazy { DorranexMessageListThemeHeader(this) }
    private val contentLazy =
        lazy {
            DorranexMessageListThemeContent(
                this
            )
        }

    /**
     * The exit animation is applied after super.finish() so it overrides the default close
     * transition; entering uses no animation (0) and leaving slides out to the right.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.run {
            // Dark status bar icons are requested because edge-to-edge drawing puts a light
            // background behind the status bar.
            WindowInsetsControllerCompat(this, decorView).isAppearanceLightStatusBars = true
        }

        val binding = DorranexMrMessageListBinding.inflate(layoutInflater)

        binding.content.setContent {
            ComposeHost {
                // The content is built once on first composition and reused on later
                // recompositions.
                contentLazy.value
            }
        }

        setContentView(binding.root)
    }
}
