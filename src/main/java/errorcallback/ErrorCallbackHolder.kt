package errorcallback

/**
 * Process-wide hooks through which code without access to the app's objects reports to error
 * tracking; the Application sets them at start. Unset hooks drop the report.
 */
object ErrorCallbackHolder {
    /** Records a log line with the error tracker. */
    var onRecordLog: ((String) -> Unit)? = null

    /** Records a non-fatal error with the error tracker. */
    var onRecordError: ((Throwable) -> Unit)? = null
}
