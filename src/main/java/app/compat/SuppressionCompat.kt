package app.compat

import app.reflect.ThrowableUtils

internal open class SuppressionCompat : ThrowableUtils {
    constructor()

    // Same as the no-argument constructor; the argument is ignored.
    constructor(marker: Int)

    /**
     * Throwable.addSuppressed exists only from SDK 19. Off Android, sdkInt is null, so the
     * platform method is used.
     */
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkVersion.sdkInt
        if (sdkInt != null && sdkInt < 19) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object SdkVersion {
        // Read reflectively; null when unavailable or not positive.
        @JvmField
        val sdkInt: Int? =
            try {
                // Read reflectively so this also loads on a plain JVM; any failure yields null.
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (throwable: Throwable) {
                null
            }?.takeIf { it > 0 }
    }
}
