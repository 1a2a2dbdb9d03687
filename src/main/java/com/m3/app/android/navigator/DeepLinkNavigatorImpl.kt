package com.m3.app.android.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.view.web.WebActivity

/**
 * The app's navigator for links. A web page opens in the in-app web screen; the detail URL of a
 * customize area goes to the deep link dispatch, which opens the screen it names (or the web page
 * when it names none) and switches the tab first where the link asks for it.
 */
open class DeepLinkNavigatorImpl(
    private val deepLinkActionCreator: DeepLinkActionCreator,
) : CommonNavigator {

    override fun openUri(context: Context, uri: Uri) {
        context.startActivity(WebActivity.createIntent(context, uri))
    }

    fun openUrl(context: Context, url: String) {
        openUri(context, Uri.parse(url))
    }

    override fun openCustomizeArea(context: Context, navigatable: HasDetailUrl) {
        deepLinkActionCreator.dispatchUri(navigatable.detailUrl, false, true)
    }

    /** Hands [text] to the apps that take shared text (the system's share sheet). */
    fun shareText(context: Context, text: String) {
        // インテントにSEND(共有)を設定
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        context.startActivity(sendIntent)
    }

    /** Returns to the main screen, closing the screens above it. */
    fun openMain(context: Context) {
        context.startActivity(
            Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        )
    }
}
