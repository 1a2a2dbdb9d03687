/*
 * Exposes a DeepLinkNavigatorImpl through getRootNavigator to callers needing it.
 */
package app.navigation

import com.m3.app.android.navigator.DeepLinkNavigatorImpl

interface RootNavigatorProvider {
    fun getRootNavigator(): DeepLinkNavigatorImpl
}
