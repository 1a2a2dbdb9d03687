/*
 * Hosts the enquete top screen as Compose content inside a fragment and sends a page view on every
 * resume. onCreateView inflates a binding whose compose view shows EnqueteTopWrapper, handing it
 * this fragment and the binding. The fragment offers internal methods that open an entry URL, open
 * a customize area or show an error snackbar on that binding. The three navigator fields are
 * lateinit, so they must be assigned before onResume or these methods run.
 */
package com.m3.app.android.feature.enquete.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.feature.common.ActivityClassProvider
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.EntryUrlNavigator
import host.ComposeHost

class EnqueteTopFragment : HiltEnqueteTopFragment() {
  /**
   * Reading any of these lateinit fields before assignment throws
   * UninitializedPropertyAccessException.
   */
  lateinit var externalOpenUrlNavigator: DeepLinkNavigatorImpl
  lateinit var contentNavigator: EntryUrlNavigator
  lateinit var screenTransitionHandler: ActivityClassProvider
  private val viewModelLazy: EnqueteTopViewModel by viewModels()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View {
    val binding =
        ComposeCoordinatorBinding.inflate(
            inflater,
            container,
            false,
        )
    // Ties disposal to the view's lifecycle rather than the fragment's, which can outlive its view
    // on the back stack.
    binding.composeView.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
    )
    binding.composeView.setContent {
      ComposeHost {
        EnqueteTopWrapper(
            fragment = this@EnqueteTopFragment,
            callbacks = binding,
        )
      }
    }
    return binding.root
  }

  override fun onResume() {
    super.onResume()
    // True only when the host activity's class, as reported by the provider, is exactly
    // WebActivity.
    val fromWebview = screenTransitionHandler.getActivityClass(requireActivity()) == WebActivity::class.java
    // 導線を問わず共通で送るPV
    viewModelLazy.sendEopPv(fromWebview)
  }

  /** An enquete or survey opens its entry page in the web screen. */
  internal fun navigateToDetail(item: EnqueteListItem) {
    // requireContext throws if the fragment is detached.
    contentNavigator.openEntryUrl(requireContext(), item.entryUrl.toString())
  }

  internal fun navigateToCustomizeArea(customizeArea: CustomizeArea) {
    externalOpenUrlNavigator.openCustomizeArea(requireContext(), customizeArea)
  }

  internal fun showError(binding: ComposeCoordinatorBinding, error: AppException, action: ErrorSnackbarAction) {
    // Anchors the snackbar to the binding's root view.
    showErrorSnackbar(binding.root, error, action)
  }
}
