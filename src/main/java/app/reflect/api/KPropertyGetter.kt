/*
 * A property read with no receiver, through get() or as a zero-argument function, which also
 * exposes its delegate and getter.
 */
package app.reflect.api

interface KPropertyGetter<V : Any?> : KProperty<V>, Function0<V> {
  fun get(): V

  val delegate: Any?

  val getter: Getter<V>

  interface Getter<V : Any?> : KProperty.Accessor<V>, Function0<V>
}
