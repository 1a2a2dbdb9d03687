/*
 * Hosts the one-point detail screen as a Compose activity. It reads the detail list, start index,
 * performance parameter and launcher id from its intent and hands them to the view model through
 * its Hilt factory. It routes the screen's back, home, link and error callbacks to the injected
 * navigator, the deep-link handler and handleError. For full-screen video it moves the player's
 * view into a container and hides the system bars.
 */
package com.m3.app.android.feature.one_point_detail.detail

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.compose.CommonCompositionLocalProvider
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.ext.handleError
import com.m3.app.android.feature.one_point_detail.R
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.OnePointDetailDetailBinding
import javax.inject.Inject
import navigation.CommonNavigator

@AndroidEntryPoint
class OnePointDetailDetailActivity : OnePointDetailBaseActivity() {
    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    /**
     * The list is read lazily, first when the factory below runs. A missing or non-list extra
     * fails requireNotNull, and an element of another type throws ClassCastException.
     */
    private val detailParameters: List<OnePointDetailDetailParameter> by lazy {
        requireNotNull(intent.getSerializableExtra(KEY_E_DETAIL_LIST) as? ArrayList<*>)
            .map { it as OnePointDetailDetailParameter }
    }

    /**
     * Falls back to 0, the first entry, when the extra is absent.
     */
    private val initialIndex: Int by lazy { intent.getIntExtra(KEY_INITIAL_INDEX, 0) }

    /**
     * Throws IllegalArgumentException on first access if the extra is missing or of another type.
     * The launcherId extra below behaves the same way.
     */
    private val projectPerformanceParameter: ProjectPerformanceParameter by lazy {
        requireNotNull(intent.getSerializableExtra(KEY_PROJECT_PERFORMANCE_PARAMETER) as? ProjectPerformanceParameter)
    }

    private val launcherId: LauncherId by lazy {
        requireNotNull(intent.getSerializableExtra(KEY_LAUNCHER_ID) as? LauncherId)
    }

    /**
     * The transition is set right after super.finish(). An enter animation of 0 means the screen
     * that is revealed does not animate.
     */
    override fun finish() {
        super.finish()
        // スライドで閉じる（本画面が右スライドアウト）
        overridePendingTransition(
            0,
            R.anim.slide_out_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val binding = OnePointDetailDetailBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            CommonCompositionLocalProvider {
                M3ComAppTheme(M3Service.ONE_POINT_DETAIL) {
                    // The factory runs only when this activity's ViewModelStore has no instance
                    // yet. The intent values are therefore read once and survive recomposition and
                    // configuration changes.
                    val viewModel = viewModel<OnePointDetailDetailViewModel>(
                        extras = defaultViewModelCreationExtras.withCreationCallback<OnePointDetailDetailViewModel.Factory> { factory ->
                            factory.create(

                                detailParameters = detailParameters,
                                initialIndex = initialIndex,
                                projectPerformanceParameter = projectPerformanceParameter,
                                launcherId = launcherId,
                            )
                        }
                    )
                    OnePointDetailDetailScreen(
                        viewModel = viewModel,
                        onClickBack = { finish() },
                        onClickHome = { commonNavigator.openHome(this@OnePointDetailDetailActivity) },
                        onClickDeepLink = { appDeepLinkHandler.handle(this@OnePointDetailDetailActivity, it) },
                        onClickCustomizeTransitionLink = { commonNavigator.openCustomizeArea(this@OnePointDetailDetailActivity, it, null) },
                        onEnterFullScreenVideo = { customView ->
                            if (customView == null) {
                                // 全画面解除: Viewを削除し、システムバーを元に戻す
                                binding.fullScreenVideoContainer.removeAllViews()
                                val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
                                windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                            } else {
                                // 全画面表示: Viewを追加し、システムバーを隠す
                                binding.fullScreenVideoContainer.addView(customView)
                                WindowInsetsControllerCompat(window, binding.root).apply {
                                    hide(WindowInsetsCompat.Type.systemBars())
                                    // While hidden, the bars reappear for a moment on a swipe from
                                    // the edge and then hide again.
                                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                }
                            }
                            binding.fullScreenVideoContainer.visibility = if (customView != null) View.VISIBLE else View.GONE
                        },
                        onError = { handleError(this, it) },
                    )
                }
            }
        }
        setContentView(binding.root)
    }

    companion object {
        /**
         * Names of the intent extras read by the lazy properties above.
         */
        private const val KEY_INITIAL_INDEX = "arg_initial_index"
        private const val KEY_E_DETAIL_LIST = "arg_e_detail_list"
        private const val KEY_PROJECT_PERFORMANCE_PARAMETER = "arg_project_performance_parameter"
        private const val KEY_LAUNCHER_ID = "arg_launcher_id"
    }
}
