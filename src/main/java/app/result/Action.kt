package app.result

/**
 * Marker for everything that goes through the Dispatcher; stores observe the subtypes they handle.
 */
interface Action
