package com.m3.app.android.feature.news.detail

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.ContentNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import databinding.NewsDetailActivityLayoutActivityBinding
import javax.inject.Inject
import app.theme2.AppTheme

/**
 * ニュース詳細画面
 */
@AndroidEntryPoint
class NewsDetailActivity : NewsDetailHiltActivity() {

  @Inject
  lateinit var deepLinkHandler: AppDeepLinkHandler

  @Inject
  lateinit var routeNavigator: CommunityNavigator

  @Inject
  lateinit var screenNavigator: ContentNavigator

  @Inject
  lateinit var navigator: DeepLinkNavigatorImpl

  /**
   * Created on first use, so nothing is built until the screen asks for it.
   */
  private val toolbarLazy by lazy {
    NewsDetailToolbarLazy(this)
  }

  private val bodyLazy by lazy {
    NewsDetailBodyLazy(this)
  }

  private val footerLazy by lazy {
    NewsDetailFooterLazy(this)
  }

  /**
   * The slide-out transition is applied after super.finish() so that it replaces the default exit
   * animation for this close.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(0, R.anim.slide_out_right)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // Dark status bar icons are requested because edge-to-edge draws content behind a transparent
    // status bar.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    // The binding is inflated before setContent so the composable can receive it, and the view is
    // attached afterwards.
    val binding = NewsDetailActivityLayoutActivityBinding.inflate(layoutInflater)
    binding.composeView.setContent {
      AppTheme {
        NewsDetailScreen(this, binding)
      }
    }
    setContentView(binding.root)
  }
}
