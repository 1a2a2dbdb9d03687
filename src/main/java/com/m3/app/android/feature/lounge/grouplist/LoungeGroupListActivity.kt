package com.m3.app.android.feature.lounge.grouplist

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.navigator.LoungeNavigator
import databinding.LayoutLoungeGroupListBinding
import designsystem.AppMaterialTheme
import javax.inject.Inject

class LoungeGroupListActivity : GroupListActivityBase() {
    @JvmField @Inject var navigator: LoungeNavigator? = null

    val action by lazy(GroupListActivityAction(this, 0))

    /**
     * The exit animation is set after super.finish so the pop transition replaces the default one
     * when the activity closes.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.fragment_pop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge drawing is enabled before content is set, and light status bars keep the
        // icons dark.
        enableEdgeToEdge()
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true

        val binding = LayoutLoungeGroupListBinding.inflate(layoutInflater)

        binding.composeView.setContent {
            AppMaterialTheme {
                GroupListView(this@LoungeGroupListActivity, binding)
            }
        }

        // The compose content is attached before the binding root becomes the content view.
        setContentView(binding.root)
    }
}
