package app.instance

import android.app.Application

/**
 * Holds the running Application for code that has no context of its own. The Application
 * initializes it at start; reading it before then fails.
 */
class DefaultInstanceHolder private constructor(val application: Application) {
    companion object {
        @Volatile
        private var instance: DefaultInstanceHolder? = null

        @JvmStatic
        fun initialize(application: Application) {
            instance = DefaultInstanceHolder(application)
        }

        @JvmStatic
        fun getInstance(): DefaultInstanceHolder =
            checkNotNull(instance) { "DefaultInstanceHolder is not initialized" }
    }
}
