/*
 * Hosts the lounge topic screen in an edge-to-edge activity and answers the page's file picker
 * requests. The composable screen passes each WebView file-chooser request to this activity. The
 * activity stores the WebView callback, launches the system picker and replies to the callback
 * from the activity result. At most one callback is pending, because a new request first answers
 * the older one with null.
 */
package com.m3.app.android.feature.lounge.topic

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.R
import databinding.ActivityLoungeTopicBinding
import host.ComposeHost

class LoungeTopicActivity : TopicBaseActivity() {
    /**
     * Created on first access, which happens inside the composition set up in onCreate.
     * ViewModelProvider scopes it to this activity.
     */
    private val viewModel: LoungeTopicViewModel by lazy {
        ViewModelProvider(this)[LoungeTopicViewModel::class.java]
    }

    /**
     * Callback of the pending picker request. It is cleared after it is answered, so the WebView
     * never gets a second reply for the same request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null

    private val fileChooserLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only the single Uri in data is read, so the WebView receives at most one file
                // even when the picker returns more.
                val data: Intent? = result.data
                data?.data?.let { uri: Uri ->
                    filePathCallback?.let { callback: ValueCallback<Array<Uri>?> ->
                        callback.onReceiveValue(arrayOf(uri))
                        filePathCallback = null
                    }
                }
                // The callback is still set here only when no Uri came back, and the WebView then
                // gets null, meaning nothing was chosen.
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            } else {
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-down animation replaces the default exit
        // transition. The 0 means no enter animation for the activity underneath.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        val binding = ActivityLoungeTopicBinding.inflate(layoutInflater)
        binding.composeView.setContent {
            ComposeHost {
                LoungeTopicScreen(
                    viewModel = viewModel,
                    finishActivity = {
                        finish()
                    },
                    showError = {
                            t, action ->
                        showErrorSnackbar(
                            exception = t,
                            withRetry = true,
                            dismissAction = ErrorDismissAction(viewModel::onClickErrorAction),
                            retryAction = action,
                        )
                    },
                    onShowFileChooser = { _: WebView?, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams ->
                        this.filePathCallback?.onReceiveValue(null)
                        this.filePathCallback = filePathCallback
                        try {
                            @Suppress("DEPRECATION")
                            fileChooserLauncher.launch(fileChooserParams.createIntent())
                            true
                        } catch (t: Throwable) {
                            // If the intent cannot be built or launched, the stored callback is
                            // dropped unanswered. Returning false tells the WebView this request
                            // was not handled.
                            this.filePathCallback = null
                            false
                        }
                    },
                )
            }
        }
        setContentView(binding.root)
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0
    }
}
