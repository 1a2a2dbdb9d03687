package errors

/**
 * Where decoding code reports an error it recovers from (a list element or item that is skipped).
 * The app may set errorCallback, e.g. to record the error as non-fatal; while it is null the
 * reports go nowhere.
 */
object ErrorCallbackHolder {
    @Volatile
    var errorCallback: ((Throwable) -> Unit)? = null

    /** Reports a plain message, wrapped in an exception that carries it. */
    fun sendCallback(message: String) {
        errorCallback?.invoke(IllegalStateException(message))
    }
}
