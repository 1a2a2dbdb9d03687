/*
 * Each read of defaultInstance calls DefaultInstanceHolder.getInstance() again.
 */
package app.instance

internal val ObjectInstanceHolder.defaultInstance: DefaultInstanceHolder
    get() = DefaultInstanceHolder.getInstance()
