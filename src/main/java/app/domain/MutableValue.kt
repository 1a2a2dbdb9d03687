/*
 * Minimal read-write holder of a single value of type T.
 */
package app.domain

interface MutableValue<T> {
    var value: T
}
