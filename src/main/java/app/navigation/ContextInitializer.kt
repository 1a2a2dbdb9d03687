/*
 * Contract for components that are set up with an Android Context.
 */
package app.navigation

import android.content.Context

interface ContextInitializer {
    fun initialize(context: Context)
}
