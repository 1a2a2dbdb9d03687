package com.m3.app.android.util

/**
 * A value wrapped so that it is acted on once, though the flow carrying it may deliver it again
 * (e.g. a SharedFlow with replay after a configuration change).
 */
class Event<out T>(val content: T) {

    /** Set once the event has been acted on. */
    var handled: Boolean = false

    /** The content the first time this is called, null once the event has been handled. */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return content
    }

    /** The content, whether or not the event has been handled. */
    fun peekContent(): T = content

    override fun toString(): String = "Event(content=$content, handled=$handled)"
}
