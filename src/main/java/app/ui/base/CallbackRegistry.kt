/*
 * Contract for adding and removing RegisteredCallback instances from a registry.
 */
package app.ui.base

import callback.RegisteredCallback

interface CallbackRegistry {
    fun addCallback(callback: RegisteredCallback)
    fun removeCallback(callback: RegisteredCallback)
}
