/*
 * Hosts a WebView screen that loads the view model's URL, after first copying stored session
 * cookies into the WebView's cookie store. Page starts, page finishes and load progress go to
 * WebViewModel as events, and the model's state drives the progress bar. Deep-link effects from
 * the model go to AppDeepLinkHandler only while the screen is started. Back, forward and reload
 * act on the web view's history, and file inputs are answered through the system chooser. Views
 * are found again through the content frame on each use, so every view access needs the content
 * view to be in place first.
 */
package com.m3.app.android.feature.common.view.web

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.CookieManager
import android.graphics.Bitmap
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.R
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.CommonNavigatorImpl
import com.m3.app.android.domain.legacy_service.UrlService
import com.m3.app.android.webkit.AbstractWebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.m3.app.android.util.collectEvent
import app.binding.WebViewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.session.PersistentCookieManager
import app.useragent.UserAgentProvider

class WebActivity : WebActivityBase(0) {

    private val viewModel by viewModels<WebViewModel>()
    private val binding by lazy { WebViewBinding.inflate(layoutInflater) }

    @Inject
    public lateinit var deepLinkActionCreator: DeepLinkActionCreator

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    @Inject
    lateinit var webEventHandler: DownloadHandler

    @Inject
    lateinit var downloadManager: DownloadManager

    @Inject
    lateinit var cookieManager: CookieManager

    @Inject
    lateinit var persistCookieManager: PersistentCookieManager

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var appNavigator: DeepLinkNavigatorImpl

    @Inject
    internal lateinit var commonNavigator: CommonNavigatorImpl

    @Inject
    lateinit var urlService: UrlService

    /**
     * Set in onShowFileChooser before the chooser is launched, then read in the result callback to
     * decide how the returned Intent is turned into URIs.
     */
    @JvmField
    internal var fileChooserMode: Int = 0

    /**
     * Holds the WebView's callback from onShowFileChooser until the chooser returns; it is not
     * cleared after a value is delivered.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private var downloadReceiver: DownloadReceiver? = null

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val code = result.resultCode
            if (code == RESULT_OK) {
                val results: Array<Uri>? = when (fileChooserMode) {
                    // In save mode, the single returned data Uri becomes a one-element array. If
                    // the Intent has no data, the result is null.
                    FileChooserParams.MODE_SAVE -> result.data?.data?.let { arrayOf(it) }
                    else -> FileChooserParams.parseResult(code, result.data)
                }
                filePathCallback?.onReceiveValue(results)
            } else {
                // A cancelled or otherwise failed chooser still answers the callback, with null,
                // so the page's file request is always completed.
                filePathCallback?.onReceiveValue(null)
            }
        }

    /**
     * Starts disabled, so back finishes the screen until onPageFinished finds history the web view
     * can go back through.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            withBinding { it.webView.goBack() }
        }
    }

    // Binds the root view that is already attached to the content frame and hands it to the block.
    private fun withBinding(block: (WebViewBinding) -> Unit) {
        // Takes the first child of the content frame and binds it fresh on every call. It throws
        // if no content view has been set yet.
        val root = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            ?: throw IllegalStateException("Call setContentView or Use Activity's secondary constructor passing layout res id.")
        block(WebViewBinding.bind(root))
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, giving no enter animation and sliding this screen out to the
        // right.
        overridePendingTransition(0, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(
            window,
            window.decorView,
        ).apply {
            isAppearanceLightStatusBars = true
        }
        // The stored session cookies are copied into the WebView store on every create, including
        // after a configuration change.
        persistCookieManager.syncCookies()
        // Comes after the cookie sync because setupViews calls loadUrl, so the first request
        // already carries the synced cookies.
        setupViews()
        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        setupEffect()
        registerForLifecycleEvent(viewModel)
    }

    /**
     * Sets the toolbar up as the action bar (its up arrow closes the screen), lets the web view
     * report its progress and page loads to the view model, hands tapped links to
     * AbstractWebViewClient (app links go to the deep-link dispatch, video links to the video
     * screen, other apps' links to the system),
     * answers the page's file inputs through the system chooser and loads the page given in the
     * starting Intent.
     */
    private fun setupViews() = withBinding { views ->
        setSupportActionBar(views.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        views.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = userAgentProvider.userAgent()
            webViewClient = object : AbstractWebViewClient(urlService, commonNavigator, deepLinkActionCreator, { title, message ->
                AlertDialog.Builder(this@WebActivity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
            }) {
                override fun getHostActivity(): FragmentActivity = this@WebActivity

                override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                    viewModel.dispatch(WebViewModel.Event.PageStarted)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    // Re-checked at every page finish. For example, after navigating from page A
                    // to page B, back goes to A instead of closing the screen.
                    onBackPressedCallback.isEnabled = view.canGoBack()
                    viewModel.dispatch(WebViewModel.Event.PageFinished)
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    viewModel.dispatch(WebViewModel.Event.OnProgressChanged(newProgress))
                }

                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams,
                ): Boolean {
                    this@WebActivity.filePathCallback = filePathCallback
                    fileChooserMode = fileChooserParams.mode
                    // Returning true tells the WebView that this chooser is handled. The answer
                    // arrives later through fileChooserLauncher.
                    fileChooserLauncher.launch(fileChooserParams.createIntent())
                    return true
                }
            }
            // The web view's clients are attached above before the first load, so events from that
            // load reach the view model.
            loadUrl(viewModel.webUrl.toString())
        }
        // A null progress shows as 0. This collection runs in lifecycleScope without
        // repeatOnLifecycle, so it keeps updating until the activity is destroyed.
        viewModel.state
            .map { it.loadingProgress }
            .onEach { progress ->
                withBinding { it.progressBar.progress = progress ?: 0 }
            }
            .launchIn(lifecycleScope)
    }

    private fun setupEffect() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each start, so deep links are handled
            // only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collectEvent { effect ->
                    when (effect) {
                        is WebViewModel.Effect.DeepLink -> {
                            appDeepLinkHandler.handle(this@WebActivity, effect.appDeepLink)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.web, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        unregisterForLifecycleEvent(viewModel)
        // Unregistered only when a receiver is set, and the field is then cleared so it cannot be
        // unregistered twice.
        downloadReceiver?.let {
            unregisterReceiver(it)
            downloadReceiver = null
        }
        super.onDestroy()
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        val item = menu.findItem(R.id.item_forward)
        // The forward item's enabled state is computed each time the menu opens, from the web
        // view's current history.
        withBinding { item.isEnabled = it.webView.canGoForward() }
        return super.onMenuOpened(featureId, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { finish(); return true }
            // Each handled item returns true to consume the click; any other item falls through to
            // the superclass.
            R.id.item_forward -> { withBinding { it.webView.goForward() }; return true }
            R.id.item_reload -> { withBinding { it.webView.reload() }; return true }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The web view is paused before super.onPause, and on resume it is resumed only after
        // super.onResume.
        withBinding { it.webView.onPause() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        withBinding { it.webView.onResume() }
    }

    companion object IntentFactory {

        /**
         * Builds the Intent with the URL under "arg_url" and "arg_ignore_new_activity" set to
         * false.
         */
        fun createIntent(context: Context, url: Uri): Intent =
            Intent(context, WebActivity::class.java).apply {
                putExtra("arg_url", url)
                putExtra("arg_ignore_new_activity", false)
            }
    }
}
