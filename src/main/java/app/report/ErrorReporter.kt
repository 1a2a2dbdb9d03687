package app.report

/**
 * Hook for reporting handled errors; callers invoke onError when it is set.
 */
object ErrorReporter {
    var onError: ((Throwable) -> Unit)? = null
}
