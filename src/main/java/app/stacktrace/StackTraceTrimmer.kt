package app.stacktrace

/** Shortens a stack trace before it is recorded, e.g. to a fixed number of frames. */
interface StackTraceTrimmer {
    fun trimStackTrace(arr: Array<StackTraceElement?>): Array<StackTraceElement?>
}
