/*
 * Hosts the screen's Compose content in a fragment view and does work on each resume: it sends a
 * page-view event, refreshes all categories when the current activity class is WebActivity, and
 * lets the view model reload. The binding made in onCreateView is handed to the Compose wrapper,
 * which can later pass it back to onScreenEvent for snackbars.
 */
package com.m3.app.android.feature.alrabex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.ComposeCoordinatorBinding
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import host.ComposeHost
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import javax.inject.Inject
import kotlinx.coroutines.launch

class AlraBexFragment : HiltAlraBexFragment() {
    internal val viewModel: AlraBexViewModel by viewModels<AlraBexViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = ComposeCoordinatorBinding.inflate(inflater, container, false)
        binding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // follows this fragment's view rather than the fragment instance.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                ComposeHost {
                    // The wrapper is built with the fragment and binding, then invoked at once as
                    // the content.
                    AlraBexWrapperLambda(fragment = this@AlraBexFragment, binding = binding)()
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        val activityTransition: Class<*>? =
            activityTransitionObserver.getActivityClass(requireActivity())
        // A null class from the provider counts as a non-web transition.
        val isWebTransition: Boolean = activityTransition == WebActivity::class.java
        viewModel.topEopLogger.sendSimple(
            service = EopService.Top,
            EopAction.PageView,
            TrackingKey.TopPage,
            "top",
        )

        if (isWebTransition) {
            viewModel.chikenActionCreator.updateAllCategories()
        }

        // Runs in viewModelScope, so this work is tied to the view model's lifetime rather than to
        // this resume.
        viewModel.viewModelScope.launch {
            viewModel.onResume()
        }
    }

    /** Shows the error of the screen in a snackbar over the fragment's view, with its retry action. */
    internal fun onScreenEvent(binding: ComposeCoordinatorBinding, error: Any?, action: Any?) {
        // The screen may pass no exception; the snackbar then shows the general error message.
        val exception = error as? Throwable ?: AppException.Unknown()
        showErrorSnackbar(binding.root, exception, action as? ErrorSnackbarAction)
    }

    /**
     * The provider must be injected before onResume reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var activityTransitionObserver: ActivityClassProvider
}
