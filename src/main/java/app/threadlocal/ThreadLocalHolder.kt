/*
 * Holds a shared default of zero and four per-thread nullable integer slots.
 */
package app.threadlocal

class ThreadLocalHolder {

    companion object Companion {
        const val DEFAULT_VALUE = 0

        private val threadLocals = Array<ThreadLocal<Int?>>(4) { ThreadLocal() }
    }
}
