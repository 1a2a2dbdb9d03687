/*
 * Open IndexHolder subclass that always passes index zero to its parent.
 */
package app.threadlocal

open class DefaultIndexHolder : IndexHolder(DEFAULT_INDEX) {
    companion object Companion {
        private const val DEFAULT_INDEX = 0
    }
}
