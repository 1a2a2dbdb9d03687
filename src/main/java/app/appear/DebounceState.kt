/*
 * Holds the time of the last accepted click, in milliseconds.
 */
package app.appear

class DebounceState {
    var lastTime: Long = 0L
}
