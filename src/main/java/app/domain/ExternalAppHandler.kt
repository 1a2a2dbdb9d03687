/*
 * Contract for checking and opening a Uri, and for launching an ExternalApp.
 */
package app.domain

import android.net.Uri
import com.m3.app.android.domain.externalApp.ExternalApp

internal interface ExternalAppHandler {
    fun canOpen(uri: Uri): Boolean
    fun open(uri: Uri)
    fun launch(app: ExternalApp)
}
