/*
 * Hosts the group list screen: it enables edge-to-edge drawing, inflates a view binding and sets a
 * Compose screen into its ComposeView before making the binding root the content view. Leaving the
 * screen plays a slide-out-to-the-right animation.
 */
package com.m3.app.android.feature.lounge.grouplist

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.navigator.LoungeNavigator
import databinding.LayoutLoungeGroupListBinding
import com.m3.app.android.R
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import javax.inject.Inject

class LoungeGroupListActivity : GroupListActivityBase() {
    @JvmField @Inject var navigator: LoungeNavigator? = null

    /** The tag whose groups are listed, from the launching Intent; the screen cannot run without it. */
    val groupTag: LoungeGroupTag by lazy { GroupListActivityAction(this, 0).invoke() as LoungeGroupTag }

    override fun finish() {
        super.finish()
        // Must come after super.finish(); the 0 enter animation means the screen being returned to
        // appears without one.
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // True asks for dark status bar icons so they stay readable over a light background drawn
        // behind the edge-to-edge content.
        insetsController.isAppearanceLightStatusBars = true

        val binding = LayoutLoungeGroupListBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            GroupListScreenContent(this@LoungeGroupListActivity, binding)()
        }

        setContentView(binding.root)
    }
}
