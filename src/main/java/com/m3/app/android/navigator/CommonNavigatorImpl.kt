/*
 * Launches shared screens: the web screen for arbitrary URIs, the video screen, the main screen
 * and the system share sheet. It also drives deep-link navigation for customize-area items. As a
 * URI dispatcher it forwards dispatch straight to openUri. navigateToCustomizeArea is the only
 * asynchronous method: it launches a coroutine and switches to the injected main dispatcher before
 * handing the detail URL to the deep-link action creator.
 */
package com.m3.app.android.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.navigation.DeepLinkHandler
import androidx.fragment.app.FragmentActivity
import dispatch.UriDispatcher
import com.m3.app.android.MainActivity
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.feature.common.view.video.VideoActivity
import com.m3.app.android.feature.common.view.web.WebActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher

internal class CommonNavigatorImpl(
    private val mainDispatcher: CoroutineDispatcher,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    private val appRepository: AppRepository
) : DeepLinkHandler, UriDispatcher {

    // A link no route of the app recognises opens in the web screen.
    override fun dispatch(activity: FragmentActivity, uri: Uri, finishActivities: Boolean) = openUri(activity, uri)

    override fun openUri(context: Context, uri: Uri) {
        context.startActivity(
            WebActivity.createIntent(
                context = context,
                url = uri,
            )
        )
    }

    override fun closeUri(context: Context, url: Uri) {
        context.startActivity(VideoActivity.createIntent(
            context = context,
            url = url,
        ))
    }

    fun openMain(context: Context) {
        context.startActivity(
            MainActivity.createIntent(
                context = context,
            ).apply {
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity: activities above it are
                // finished and the intent arrives through onNewIntent instead of creating a second
                // instance.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        )
    }

    fun navigateToCustomizeArea(
        activity: Activity,
        customizeAreaNavigatable: HasDetailUrl
    ) {
        // The URL is converted to a string before launching, so the coroutine captures only the
        // string and not the item.
        val detailUrl = customizeAreaNavigatable.detailUrl.toString()
        GlobalScope.launch {
            // GlobalScope alone runs on the default dispatcher, so navigate is moved onto
            // mainDispatcher to act on the activity there.
            withContext(mainDispatcher) {
                deepLinkActionCreator.navigate(activity, detailUrl)
            }
        }
    }

    fun shareText(context: Context, text: String) {
        // インテントにSEND(共有)を設定
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            // The text/plain type makes the system offer only apps that accept plain text; the
            // intent is started directly, without a chooser wrapper.
            type = "text/plain"
        }
        context.startActivity(sendIntent)
    }
}
