package com.m3.app.android.feature.quiz.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import com.m3.app.android.feature.common.CommonFragmentDelegate
import com.m3.app.android.navigator.NavigatorFactory
import com.m3.app.android.navigator.QuizNavigator
import fragmenttheme.FragmentTheme
import app.binding.ComposeCoordinatorBinding

public class QuizTopFragment : QuizTopFragmentBase() {
  /**
   * These late-init fields must be set before first use, or access throws
   * UninitializedPropertyAccessException.
   */
  public lateinit var navigatorFactory: NavigatorFactory

  public lateinit var quizNavigator: QuizNavigator

  public lateinit var commonDelegate: CommonFragmentDelegate

  /**
   * Scoped to this fragment, so the view model survives view recreation but not fragment removal.
   */
  private val viewModel: QuizTopViewModel by viewModels()

  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Passing false lets the fragment attach the root itself; attaching here would add it twice.
    val binding: ComposeCoordinatorBinding = ComposeCoordinatorBinding.inflate(inflater, container, false)
    // Disposing with the view tree lifecycle ties the composition to the fragment's view, not the
    // fragment, avoiding leaks across view recreation.
    binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    binding.composeView.setContent {
      FragmentTheme {
        QuizTopContent(this@QuizTopFragment, binding)
      }
    }
    return binding.root
  }
}
