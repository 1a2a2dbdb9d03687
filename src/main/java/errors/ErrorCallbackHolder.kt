package errors

/**
 * Where decoding code reports an error it recovers from (a list element or item that is skipped).
 * Both hooks are the app's error-tracking hooks in errorcallback.ErrorCallbackHolder, which the
 * Application sets at start; while they are unset the reports go nowhere.
 */
object ErrorCallbackHolder {
    var errorCallback: ((Throwable) -> Unit)?
        get() = errorcallback.ErrorCallbackHolder.onRecordError
        set(value) {
            errorcallback.ErrorCallbackHolder.onRecordError = value
        }

    /** Reports a plain message to the app's error log. */
    fun sendCallback(message: String) {
        errorcallback.ErrorCallbackHolder.onRecordLog?.invoke(message)
    }
}
