/*
 * Hosts the article detail screen in a Compose view inside an inflated binding, with edge-to-edge
 * drawing and a fade-out on close. Intent extras are read lazily. Its inner URL handler intercepts
 * WebView links on one host family, resolves them through the injected repository in a coroutine,
 * and routes the result as an app deep link or as a plain URI.
 */
package com.m3.app.android.feature.elvarex.detail

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.R
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.web.UrlLoadingHandler
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import databinding.MembersMediaDetailBinding
import host.ComposeHost
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLog

/**
 * メンバーズメディア記事詳細Activity.
 */
class ElvaRexDetailActivity : ElvaRexDetailBaseActivity() {

  @Inject
  internal lateinit var deepLinkHandler: AppDeepLinkHandler

  @Inject
  lateinit var commonNavigator: DeepLinkNavigatorImpl

  @Inject
  internal lateinit var activityNavigator: ArticleNavigator

  @Inject
  lateinit var appRepository: AppRepository

  @Inject
  lateinit var deepLinkActionCreator: DeepLinkActionCreator

  /** The articles ArticleNavigator.openArticleDetail put in the intent; a missing list throws. */
  @Suppress("UNCHECKED_CAST")
  internal val articleIds: List<ElvaRexArticleId> by lazy { DetailExtrasProvider(this, 0).invoke() as List<ElvaRexArticleId> }

  /** The page to open on, 0 when the intent names none. */
  internal val initialIndex: Int by lazy { DetailIndexProvider(this, 0).invoke() as Int }

  /** Where the screen was opened from. */
  internal val launcherId: LauncherId by lazy { DetailExtrasProvider(this, 1).invoke() as LauncherId }

  val navigator: DeepLinkNavigatorImpl
    get() = commonNavigator

  override fun finish() {
    super.finish()
    // Passing 0 as the enter animation after super.finish() means the screen coming back does not
    // animate, while this one fades out.
    overridePendingTransition(NO_TRANSITION, R.anim.fade_out)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    enableEdgeToEdge()
    // Because content is drawn behind the status bar, this asks for dark status bar icons.
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

    val binding = MembersMediaDetailBinding.inflate(layoutInflater)
    val composeView = binding.composeView
    composeView.setContent {
      ComposeHost {
        ElvaRexDetailContent(this, composeView, binding)()
      }
    }
    setContentView(binding.root)
  }

  /**
   * 対象ホストのURLは解決してから遷移させ、それ以外は既定の処理に任せるURL読み込みハンドラ.
   */
  inner class ElvaRexShouldOverrideUrlLoadingHandler(
    context: Context,
    deepLinkActionCreator: DeepLinkActionCreator,
    private val lifecycleScope: LifecycleCoroutineScope,
  ) : UrlLoadingHandler(context, navigator, deepLinkActionCreator) {

    override fun shouldOverrideUrlLoading(
      view: WebView,
      url: String,
      handleDefault: (Uri) -> Boolean,
    ): Boolean {
      val uri = Uri.parse(url)
      val host = uri.host
      // endsWith matches the bare host and any subdomain, e.g. news.portal.example. Returning true
      // stops the WebView from loading the URL itself while the asynchronous lookup runs.
      if (host != null && host.endsWith("portal.example")) {
        handleElvaRex(url, uri)
        return true
      }
      return super.shouldOverrideUrlLoading(view, url, handleDefault)
    }

    private fun handleElvaRex(url: String, uri: Uri) {
      // lifecycleScope ties the lookup to the activity, so it is cancelled if the activity is
      // destroyed first.
      lifecycleScope.launch {
        appRepository.fetchByNameAndUrl(url, "m3comapp_23_1")
          .onSuccess { resolvedUri ->
            if (UrlTypeDetector.detect(resolvedUri) == UrlTypeDetector.UrlType.M3COMAPP) {
              deepLinkActionCreator.dispatchUri(resolvedUri, false, false)
            } else {
              navigator.openUri(context, uri)
            }
          }
          .onFailure { error ->
            AppLog.error(error)
            // A failed lookup is logged and falls back to opening the original uri, so the tap
            // still leads to an open attempt.
            navigator.openUri(context, uri)
          }
      }
    }
  }

  companion object {
    /** 遷移アニメーションなし. */
    private const val NO_TRANSITION = 0
  }
}
