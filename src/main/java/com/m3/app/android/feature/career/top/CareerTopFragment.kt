/*
 * Hosts the career top Compose UI in a fragment and carries out the navigation, app-launch and
 * error actions that the UI triggers. onCreateView inflates the binding, ties the composition to
 * the view lifecycle and mounts CareerTopScaffoldLambda inside ComposeHost, which routes the
 * screen's callbacks back to the methods here. The three lateinit fields must be set before any
 * callback runs, or reading them throws.
 */
package com.m3.app.android.feature.career.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.binding.ComposeCoordinatorBinding
import career.model.CareerListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.CareerAppLauncher
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.WebLinkNavigator
import host.ComposeHost

/**
 * キャリアトップ画面
 *
 * ComposeView を使用して Compose UI を表示します。
 */
class CareerTopFragment : CareerTopHiltFragment() {
    internal lateinit var webLinkNavigator: WebLinkNavigator

    lateinit var deepLinkNavigator: DeepLinkNavigatorImpl

    lateinit var downloadPromptDialog: DownloadPromptDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it is
            // released on onDestroyView even if the fragment instance is kept.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                ComposeHost {
                    CareerTopScaffoldLambda(this@CareerTopFragment, binding)()
                }
            }
        }
        return binding.root
    }

    internal fun navigateToPage(navigatable: HasDetailUrl) {
        // requireContext throws when the fragment is detached, so this and the other navigation
        // callbacks only work while it is attached.
        deepLinkNavigator.openCustomizeArea(requireContext(), navigatable)
    }

    internal fun onItemClick(jobPosition: CareerListItem.JobPosition) {
        webLinkNavigator.openWebLink(requireContext(), jobPosition, LauncherId.NONE)
    }

    /** The in-house banner leads to the M3 career app: launched when installed, else offered for download. */
    internal fun openM3CareerApp() {
        // Both trailing callbacks are empty lambdas.
        downloadPromptDialog.showDownloadPrompt(CareerAppLauncher, {}, {})
    }

    internal fun showSnackBar(binding: ComposeCoordinatorBinding, error: AppException, action: ErrorSnackbarAction?) {
        showErrorSnackbar(binding.root, error, action)
    }
}
