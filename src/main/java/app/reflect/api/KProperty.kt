/*
 * Adds const and lateinit flags to a callable, with Accessor joining the callable and function
 * contracts for a property's getter.
 */
package app.reflect.api

interface KProperty<out V : Any?> : KCallable<V> {
  val isConst: Boolean

  val isLateinit: Boolean

  interface Accessor<V : Any?> : FunctionAdapter<V>
}
