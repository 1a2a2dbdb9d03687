package app.error

/**
 * Process-wide hooks for errors the code goes on from (a skipped item, an unreadable error body):
 * the Application sets them to forward to its error tracker. Unset hooks drop the report.
 */
object ErrorCallbackHolder {
    /** Records a message in the error tracker's log. */
    var onRecordLog: ((String) -> Unit)? = null

    /** Records a non-fatal error in the error tracker. */
    var onRecordError: ((Throwable) -> Unit)? = null
}
