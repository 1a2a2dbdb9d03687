/*
 * Contract for adding and removing RegisteredListener instances from a registry.
 */
package app.ui.base

import callback.RegisteredListener

interface ListenerRegistry {
    fun addListener(listener: RegisteredListener)
    fun removeListener(listener: RegisteredListener)
}
