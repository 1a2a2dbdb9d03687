package com.m3.app.android.feature.lounge.top

import android.content.ActivityNotFoundException
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.binding.ComposeCoordinatorBinding
import com.m3.app.android.R
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar

@Composable
public fun LoungeTopContent(
    fragment: LoungeTopFragment,
    binding: ComposeCoordinatorBinding,
) {
    // Callbacks are remembered per fragment so recomposition keeps the same instances.
    val onCustomizeAreaClick = remember(fragment) { LoungeTopNavigationCallback(fragment, 0) }
    val onGroupClick = remember(fragment) { LoungeGroupClickCallback(fragment) }
    val onGroupTagClick = remember(fragment) { LoungeTopLinkCallback(fragment, 0) }
    val onTopicClick = remember(fragment) { LoungeTopNavigationCallback(fragment, 1) }
    val onLinkClick = remember(fragment) { LoungeTopLinkCallback(fragment, 1) }
    // Keyed on the binding too, so a new view gets a snackbar over its own coordinator layout.
    val onError = remember(fragment, binding) {
        { error: Throwable, retry: (() -> Unit)? ->
            fragment.showErrorSnackbar(binding.root, error, retry?.let { ErrorSnackbarAction(it) })
        }
    }
    val onShowFileChooser = remember(fragment) {
        { _: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams? ->
            // A pending callback is completed with null before being replaced, so an earlier
            // chooser request is never left unanswered.
            fragment.filePathCallback?.onReceiveValue(null)
            fragment.filePathCallback = filePathCallback
            // With null params or no Intent, false is returned while the new callback stays
            // stored; true only when the launcher accepted the Intent.
            val intent = fileChooserParams?.createIntent()
            if (intent == null) {
                false
            } else {
                try {
                    fragment.fileChooserLauncher.launch(intent)
                    true
                } catch (e: ActivityNotFoundException) {
                    // No app can handle the Intent: a toast is shown and the stored callback is
                    // not cleared.
                    val context = fragment.requireContext()
                    Toast.makeText(context, context.getString(R.string.lounge_file_chooser_not_found), Toast.LENGTH_LONG).show()
                    false
                }
            }
        }
    }
    LoungeTopScreen(
        navigateToCustomizeArea = onCustomizeAreaClick,
        navigateToGroup = onGroupClick,
        navigateToGroupList = onGroupTagClick,
        navigateToTopic = onTopicClick,
        navigateToWebView = { uri -> uri?.let(onLinkClick) },
        showError = onError,
        onShowFileChooser = onShowFileChooser,
    )
}
