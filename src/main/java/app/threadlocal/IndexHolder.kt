package app.threadlocal

/**
 * Holds an index, starting at [index].
 */
open class IndexHolder(var index: Int)
