package app.callback3

import android.net.Uri
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.m3.app.android.M3ComApplication
import com.m3.app.android.domain.auth.AuthState
import logging.AppLog

// One class serving many single-method callbacks; [kind] selects the behaviour and [target] is the object it acts on.
// The AppsFlyer deep-link listener is built; the other callbacks (CallbackDispatcher.2.kt) stand on library internals
// that are not in the tree.
public class CallbackDispatcher(
val kind: Int,
val target: Any,
    ) : DeepLinkListener {
// AppsFlyer DeepLinkListener.
override fun onDeepLinking(result: DeepLinkResult) {
    when (result.status) {
        DeepLinkResult.Status.FOUND -> {
            AppLog.logVerbose("[AppsFlyerSDK] Deep link found")
            val deepLink = result.deepLink 
            // A FOUND result with no deep link data is ignored without logging.
            if (deepLink == null) return
            AppLog.logVerbose("[AppsFlyerSDK] The DeepLink data is: $deepLink")

            val application = target as M3ComApplication
            val authState = application.authStore
            AppLog.logVerbose("[AppsFlyerSDK] handle authState: ${authState.state.value}")
            when (deepLink.deepLinkValue) {
                "convertScheme" -> {
                    val deepLinkUrl = deepLink.getStringValue("deep_link_sub1")
                    // Without the deep_link_sub1 value there is no URL to act on, so the link is
                    // dropped.
                    if (deepLinkUrl == null) {
                        AppLog.logDebug("[AppsFlyerSDK] Could not extract deep link url. $deepLink")

                        return
                    }
                    // The link is dispatched at once only while auth is LoggedIn. In any
                    // other auth state it is kept in pendingDeepLink instead.
                    if (application.authStore.state.value == AuthState.LoggedIn) {
                        AppLog.logVerbose("[AppsFlyerSDK] dispatchUri: $deepLinkUrl")

                        val deepLinkActionCreator = application.deepLinkActionCreator
                        deepLinkActionCreator.dispatchUri(
                            Uri.parse(deepLinkUrl),
                            true,
                            true,
                        )
                    } else {
                        // schemeUrl を保存
                        application.pendingDeepLink = Uri.parse(deepLinkUrl)
                        AppLog.logVerbose("[AppsFlyerSDK] set deepLinkUri: $deepLinkUrl")
                    }
                }
                else -> {
                    AppLog.logNotice("[AppsFlyerSDK] could not handle deepLink. ${deepLink.deepLinkValue}")
                }
            }
        }
        DeepLinkResult.Status.NOT_FOUND ->
            AppLog.logNotice("[AppsFlyerSDK] Deep link not found")

        else -> {
            val dlError = result.error
            AppLog.logDebug("[AppsFlyerSDK] There was an error getting Deep Link data: $dlError")

        }
    }
}

}
