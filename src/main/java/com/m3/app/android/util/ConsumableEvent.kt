package com.m3.app.android.util

/**
 * A one-shot value passed from a view model to its screen, typically through a SharedFlow that may
 * deliver it again (replay, a restarted collector). The collector that acts on it sets [handled],
 * and later deliveries of the same event are then skipped.
 */
class ConsumableEvent<out T>(val content: T) {

    /** Set once a collector has acted on [content]. */
    var handled: Boolean = false

    /** The content, whether or not the event has been handled. */
    fun peekContent(): T = content

    override fun toString(): String = "ConsumableEvent(content=$content, handled=$handled)"
}
