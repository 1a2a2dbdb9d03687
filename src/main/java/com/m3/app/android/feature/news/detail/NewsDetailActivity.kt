/*
 * Hosts the news detail screen. It inflates a view-binding layout, sets the Compose
 * NewsDetailScreen into its compose view, and routes each screen callback to a numbered case of
 * the package's function objects, each of which is built with this activity. The navigators and
 * the deep link handler are field-injected. The launch values are lazy properties that are read
 * only when first asked for. Full-screen video views are added to and removed from the binding's
 * root view.
 */
package com.m3.app.android.feature.news.detail

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import databinding.NewsDetailActivityLayoutActivityBinding
import javax.inject.Inject
import theme.AppTheme

/**
 * ニュース詳細画面
 */
class NewsDetailActivity : NewsDetailHiltActivity() {

  @Inject
  internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

  @Inject
  lateinit var communityNavigator: CommunityNavigator

  @Inject
  lateinit var newsNavigator: ContentNavigator

  @Inject
  lateinit var commonNavigator: DeepLinkNavigatorImpl

  /**
   * The launching intent's values, read on first use, so nothing is read until the screen asks for
   * them.
   */
  @Suppress("UNCHECKED_CAST")
  val detailParameterList: List<NewsDetailParameter> by lazy {
    // Case 0 of the intent function yields the parameter list; the cast is unchecked because the
    // list's element type cannot be checked at runtime.
    NewsDetailIntentFunction(this, 0).invoke() as List<NewsDetailParameter>
  }

  val initialIndex: Int by lazy {
    // Case 0 of the index function gives the position in the parameter list to show first, and
    // case 1 of the intent function gives the launcher.
    NewsDetailIndexFunction(this, 0).invoke() as Int
  }

  val launcherId: LauncherId by lazy {
    NewsDetailIntentFunction(this, 1).invoke() as LauncherId
  }

  override fun finish() {
    super.finish()
    // This runs after super.finish so it applies to the closing transition: an enter animation of
    // 0 means none for the screen below, while this screen slides out to the right.
    overridePendingTransition(0, R.anim.slide_out_right)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // Light status bars mean dark status bar icons, as the content now draws behind the status
    // bar.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    val binding = NewsDetailActivityLayoutActivityBinding.inflate(layoutInflater)
    val activity = this
    binding.composeView.setContent {
      AppTheme {
        // Each callback is one case of the package's activity functions; the view model is built
        // by its assisted factory with the values of the launching intent.
        NewsDetailScreen(
          viewModel = viewModel<NewsDetailViewModelImpl>(
            extras = defaultViewModelCreationExtras.withCreationCallback { factory: NewsDetailViewModelImpl.NewsDetailViewModelFactory ->
              NewsDetailActionFunction(activity, 0).invoke(factory) as NewsDetailViewModelImpl
            },
          ),
          finishActivity = { NewsDetailIntentFunction(activity, 2).invoke() },
          finishAllActivitiesExceptMain = { NewsDetailIndexFunction(activity, 1).invoke() },
          handleDeepLink = { deepLink -> NewsDetailNavigationFunction(activity, 2).invoke(deepLink) },
          navigateToCustomizeArea = { area -> NewsDetailActionFunction(activity, 2).invoke(area) },
          navigateToDetail = { parameter -> NewsDetailNavigationFunction(activity, 3).invoke(parameter) },
          navigateToWebView = { uri -> NewsDetailActionFunction(activity, 3).invoke(uri) },
          onFullScreenVideoViewUpdated = { view ->
            // A page's full-screen video is laid over the whole screen until it leaves full
            // screen.
            if (view != null) {
              // MATCH_PARENT in both directions makes the video view cover the whole root, on top
              // of the compose view that was added before it.
              binding.root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
              // Keeps only the root's first child and removes every later child from the end
              // backwards, so repeated full-screen entries are all cleared.
              while (binding.root.childCount > 1) binding.root.removeViewAt(binding.root.childCount - 1)
            }
          },
          openShare = { text -> NewsDetailNavigationFunction(activity, 0).invoke(text) },
          showCommunityAgreementConfirmation = { onAgree, onDisagree ->
            // The community's agreement, as the comment list asks it before it opens.
            AlertDialog.Builder(activity)
              .setMessage(R.string.sign_up_dialog_text)
              .setNegativeButton(R.string.sign_up_dialog_no) { _, _ -> onDisagree() }
              .setPositiveButton(R.string.sign_up_dialog_ok) { _, _ -> onAgree() }
              .show()
          },
          showCommunityCommentList = { topicId -> NewsDetailNavigationFunction(activity, 1).invoke(topicId) },
          showError = { error -> NewsDetailActionFunction(activity, 1).invoke(error) },
        )
      }
    }
    // The compose content is set before the root becomes the activity's content; composition
    // starts once the view is attached.
    setContentView(binding.root)
  }
}
