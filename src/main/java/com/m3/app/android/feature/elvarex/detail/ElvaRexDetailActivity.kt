package com.m3.app.android.feature.elvarex.detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import databinding.MembersMediaDetailBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLog
import app.navigation.DeepLinkHandler
import theme.ComposeHost

/**
 * メンバーズメディア記事詳細Activity.
 */
class ElvaRexDetailActivity : ElvaRexDetailBaseActivity() {

  @Inject
  lateinit var deepLinkHandler: AppDeepLinkHandler

  @Inject
  lateinit var commonNavigator: DeepLinkNavigatorImpl

  @Inject
  internal lateinit var activityNavigator: ArticleNavigator

  @Inject
  lateinit var appRepository: AppRepository

  @Inject
  lateinit var deepLinkActionCreator: DeepLinkActionCreator

  /**
   * Resolved on first use so the ViewModel is requested only after the activity can supply a
   * ViewModelStore.
   */
  private val viewModel: ElvaRexArticleViewModel by lazy {
    ViewModelProvider(this)[ElvaRexArticleViewModel::class.java]
  }

  /**
   * Lazy because deepLinkActionCreator is injected after construction and is not ready when fields
   * are initialised.
   */
  private val webViewClient: UrlLoadingHandler by lazy {
    ElvaRexShouldOverrideUrlLoadingHandler(this, deepLinkActionCreator, lifecycleScope)
  }

  private val bottomNavigator: BottomNavigator by lazy { BottomNavigator(activityNavigator, this) }

  val navigator: DeepLinkHandler
    get() = commonNavigator

  /**
   * The exit fade replaces the default close animation; NO_TRANSITION leaves the incoming screen
   * without an enter animation.
   */
  override fun finish() {
    super.finish()
    overridePendingTransition(NO_TRANSITION, R.anim.anim_fade_out)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    enableEdgeToEdge()
    // Light status bar icons are set because edge-to-edge draws content behind the status bar.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

    val binding = MembersMediaDetailBinding.inflate(layoutInflater)
    binding.composeView.setContent {
      ComposeHost {
        ElvaRexDetailContent(
          viewModel = viewModel,
          webViewClient = webViewClient,
          bottomNavigator = bottomNavigator,
          onCancel = { finish() },
        )
      }
    }
    setContentView(binding.root)
  }

  /**
   * 対象ホストのURLは解決してから遷移させ、それ以外は既定の処理に任せるURL読み込みハンドラ.
   */
  inner class ElvaRexShouldOverrideUrlLoadingHandler(
    private val context: Context,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    private val lifecycleScope: LifecycleCoroutineScope,
  ) : UrlLoadingHandler(context, navigator, deepLinkActionCreator) {

    override fun shouldOverrideUrlLoading(
      view: WebView,
      url: String,
      handleDefault: (Uri) -> Boolean,
    ): Boolean {
      val uri = Uri.parse(url)
      val host = uri.host
      // Any host ending with this suffix, including subdomains, is handled here and never reaches
      // the default handling, so the WebView does not load it itself.
      if (host != null && host.endsWith("portal.example")) {
        handleElvaRex(url, uri)
        // Returns true at once while resolution runs asynchronously, so the WebView cancels the
        // load before the result is known.
        return true
      }
      return super.shouldOverrideUrlLoading(view, url, handleDefault)
    }

    private fun handleElvaRex(url: String, uri: Uri) {
      // Tied to the activity lifecycle, so a resolution still running when the activity is
      // destroyed is cancelled and no navigation follows.
      lifecycleScope.launch {
        appRepository.resolveUrl(url, "m3comapp_23_1")
          .onSuccess { resolvedUri ->
            if (UrlTypeDetector.detect(resolvedUri) == UrlTypeDetector.UrlType.M3COMAPP) {
              // Only a resolved URL detected as M3COMAPP is handled as a deep link; any other
              // result opens the original, unresolved URI.
              deepLinkActionCreator.handleDeepLink(resolvedUri, false, false)
            } else {
              navigator.openUrl(context, uri)
            }
          }
          .onFailure { error ->
            AppLog.error(error)
            // On resolution failure the error is logged and the original URI is opened, so a
            // tapped link still leads somewhere.
            navigator.openUrl(context, uri)
          }
      }
    }
  }

  companion object {
    /** 遷移アニメーションなし. */
    private const val NO_TRANSITION = 0
  }
}
