/*
 * A property read from one receiver of type T, through get or as a one-argument function;
 * getGetter returns Unit.
 */
package app.reflect.api

interface KPropertyGetter1<in T : Any, out V : Any?> : KProperty<V>, Function1<T, V> {
  fun get(receiver: T): V

  fun getGetter()
}
