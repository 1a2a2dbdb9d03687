/*
 * A property typed as a two-argument function of D and E; it declares no get of its own, and
 * getGetter returns Unit.
 */
package app.reflect.api

interface KPropertyGetter2<in D : Any, in E : Any, out V : Any?> : KProperty<V>, Function2<D, E, V> {
  fun getGetter()
}
