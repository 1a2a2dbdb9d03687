/*
 * Supplies a SortShortcutNavigator to callers that depend on this interface.
 */
package app.navigation

import com.m3.app.android.navigator.SortShortcutNavigator

interface NavigatorProvider2 {
    fun getNavigator(): SortShortcutNavigator
}
