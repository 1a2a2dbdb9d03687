package app.graphics.path

// Loads the native path library when the class is initialized.
abstract class PathNativeLoader() {
    /**
     * The companion's init runs once, on first use of the class, so the native library loads
     * before any native call.
     */
    companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
