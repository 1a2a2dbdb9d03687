/*
 * A reusable (Uri) -> Unit that opens a Uri through the fragment, choosing its route by index.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import kotlin.Unit

internal class UriLauncherLambda(
    private val fragment: TelvanorTopFragment,
    private val index: Int,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // Only 0 uses externalAppLauncher. Every other index goes to openUri, where
        // requireActivity throws if the fragment is detached.
        when (index) {
            0 -> {
                fragment.externalAppLauncher.open(uri)
            }

            else -> {
                fragment.commonNavigator.openUri(fragment.requireActivity(), uri)
            }
        }
    }
}
