/*
 * Logging facade in which every AppLog shortcut forwards to the single CompositeLogTree, and that
 * tree repeats the call on each LogTree in treeArray. Message levels take strings, while warning,
 * error and fatal take an Exception. A Throwable that is not an Exception is wrapped in a
 * RuntimeException, and null passes through as null. Several shortcuts are aliases of one level;
 * for example d, debug and logDebug all log at debug level.
 */
package logging

object AppLog {
    val broadcaster = CompositeLogTree()
    private val trees = mutableListOf<LogTree>()

    /**
     * Volatile, so an array assigned on one thread is seen by other threads; each fan-out walks
     * the array it read once, unaffected by a later reassignment.
     */
    @Volatile
    var treeArray = trees.toTypedArray()

    fun error(e: Throwable?) = broadcaster.error(e)

    fun e(e: Throwable?) = broadcaster.error(e)

    fun d(message: String?) = broadcaster.logDebug(message)

    fun debug(message: String?) = broadcaster.logDebug(message)

    fun info(message: String?) = broadcaster.logInfo(message)

    fun logVerbose(message: String?) = broadcaster.logVerbose(message)

    fun logDebug(message: String?) = broadcaster.logDebug(message)

    fun logNotice(message: String?) = broadcaster.logNotice(message)

    class CompositeLogTree : LogTree() {
        fun log(message: Any?) {
            // A Throwable goes to error level; anything else is logged at debug level as its
            // toString, and null as a null message.
            if (message is Throwable) error(message) else logDebug(message?.toString())
        }

        fun info(message: String?) = logInfo(message)

        // For example, an IllegalStateException passes unchanged, a StackOverflowError becomes a
        // RuntimeException with that error as its cause, and null stays null.
        fun error(e: Throwable?) = logError(e as? Exception ?: e?.let(::RuntimeException))

        override fun logVerbose(message: String?, vararg args: Any) {
            treeArray.forEach { it.logVerbose(message, *args) }
        }

        override fun logDebug(message: String?, vararg args: Any) {
            treeArray.forEach { it.logDebug(message, *args) }
        }

        override fun logInfo(message: String?, vararg args: Any) {
            treeArray.forEach { it.logInfo(message, *args) }
        }

        override fun logNotice(message: String?, vararg args: Any) {
            treeArray.forEach { it.logNotice(message, *args) }
        }

        override fun logWarning(e: Exception?) {
            treeArray.forEach { it.logWarning(e) }
        }

        override fun logError(e: Exception?) {
            treeArray.forEach { it.logError(e) }
        }

        override fun logFatal(e: Exception?) {
            treeArray.forEach { it.logFatal(e) }
        }
    }

    abstract class LogTree {
        /**
         * ThreadLocal, so each thread reads null until it sets its own value.
         */
        val tag = ThreadLocal<String>()

        abstract fun logVerbose(message: String?, vararg args: Any)
        abstract fun logDebug(message: String?, vararg args: Any)
        abstract fun logInfo(message: String?, vararg args: Any)
        abstract fun logNotice(message: String?, vararg args: Any)
        abstract fun logWarning(e: Exception?)
        abstract fun logError(e: Exception?)
        abstract fun logFatal(e: Exception?)
    }

    /**
     * The RuntimeException is built here, so its stack trace records this call's caller.
     */
    fun error(message: String) = broadcaster.logError(RuntimeException(message))

    fun warn(message: String) = broadcaster.logWarning(RuntimeException(message))

    fun i(message: String?) = broadcaster.logInfo(message)

    /**
     * Only e's toString is logged, at debug level, without a stack trace.
     */
    fun d(e: Throwable?) = broadcaster.logDebug(e?.toString())

    /** An expected failure the caller goes on from: kept at debug level. */
    fun ignore(e: Throwable?) = broadcaster.logDebug(e?.toString())

    /**
     * Applies the same wrapping as CompositeLogTree.error, but logs at warning level.
     */
    fun logException(e: Throwable?) = broadcaster.logWarning(e as? Exception ?: e?.let(::RuntimeException))

    fun reportException(e: Throwable?) = broadcaster.logError(e as? Exception ?: e?.let(::RuntimeException))
}
