/*
 * Hosts the quiz top page as Compose content inside a fragment view and turns the page's requests
 * into navigation, download prompts and error snackbars. The composable receives the fragment and
 * its binding and calls back into the internal methods. Those methods hand off to the injected
 * navigators or send events to the fragment-scoped view model. The navigation methods call
 * requireContext, so they must run while the fragment is attached.
 */
package com.m3.app.android.feature.quiz.top

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.domain.quiz.model.QuizResultParameter
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId
import com.m3.app.android.feature.common.DownloadPromptDialog
import com.m3.app.android.feature.common.TodoPlusAppLauncherParameter
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import host.ComposeHost

public class QuizTopFragment : QuizTopFragmentBase() {
  /**
   * All three lateinit fields must be set before any method that uses them runs, or reading them
   * throws UninitializedPropertyAccessException.
   */
  public lateinit var navigator: DeepLinkNavigatorImpl

  public lateinit var myTriviaNavigator: ContentNavigator

  public lateinit var externalAppLauncher: DownloadPromptDialog

  /**
   * The view model is created lazily and scoped to this fragment, so it outlives configuration
   * changes.
   */
  internal val viewModel: QuizTopViewModel by viewModels()

  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding: ComposeCoordinatorBinding = ComposeCoordinatorBinding.inflate(inflater, container, false)
    // The composition is disposed when the view tree's lifecycle is destroyed, so it is torn down
    // with the view even if the fragment instance stays on the back stack.
    binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    binding.composeView.setContent {
      ComposeHost {
        QuizTopPageContent(this@QuizTopFragment, binding)
      }
    }
    return binding.root
  }

  /**
   * The prompt's two callbacks report the user's choice to the view model as Download or
   * DownloadCancel.
   */
  internal fun launchToDoPlusTrivia() {
    externalAppLauncher.showDownloadPrompt(
      TodoPlusAppLauncherParameter(),
      { viewModel.dispatch(QuizTopViewModel.Event.Download) },
      { viewModel.dispatch(QuizTopViewModel.Event.DownloadCancel) },
    )
  }

  internal fun navigateToCustomizeArea(navigatable: HasDetailUrl) {
    navigator.openCustomizeArea(requireContext(), navigatable)
  }

  internal fun navigateToQuestion(parameter: QuizQuestionParameter) {
    // LauncherId.NONE is passed here, while the results screen passes LauncherId.content.
    myTriviaNavigator.openQuestions(requireContext(), parameter, LauncherId.NONE)
  }

  internal fun navigateToQuestionResults(parameter: QuizResultParameter) {
    myTriviaNavigator.openQuestionResults(requireContext(), parameter)
  }

  internal fun navigateToUnionQuestionGroupDetail(unionQuestionGroupId: QuizUnionQuestionGroupId) {
    myTriviaNavigator.openUnionQuestionGroup(requireContext(), unionQuestionGroupId.value, LauncherId.NONE)
  }

  internal fun navigateToWebView(uri: Uri) {
    navigator.openUri(requireContext(), uri)
  }

  /**
   * The snackbar is attached to the binding's root view.
   */
  internal fun showError(binding: ComposeCoordinatorBinding, error: AppException, action: ErrorSnackbarAction) {
    showErrorSnackbar(binding.root, error, action)
  }
}
