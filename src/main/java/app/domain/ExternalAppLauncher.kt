package app.domain

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.m3.app.android.domain.externalApp.ExternalApp

/**
 * Opens links in the app that handles them, and starts the related apps of [ExternalApp]: an app
 * that is not installed opens on its Play Store page instead. Started from the application
 * context, so every start is a new task.
 */
internal class ExternalAppLauncher(private val context: Context) : ExternalAppHandler {

    /** True when some installed app takes the link. */
    override fun canOpen(uri: Uri): Boolean =
        context.packageManager.resolveActivity(viewIntent(uri), PackageManager.MATCH_DEFAULT_ONLY) != null

    override fun open(uri: Uri) {
        start(viewIntent(uri))
    }

    override fun launch(app: ExternalApp) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(app.packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        start(launchIntent ?: viewIntent(Uri.parse("market://details?id=${app.packageName}")))
    }

    private fun viewIntent(uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    /** A link nothing can open is dropped rather than crashing the screen. */
    private fun start(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Nothing on the device takes the link.
        }
    }
}
