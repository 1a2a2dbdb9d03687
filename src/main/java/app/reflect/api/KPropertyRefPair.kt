/*
 * Merges the one-receiver getter contract with KProperty and adds no members.
 */
package app.reflect.api

interface KPropertyRefPair<in T : Any, out V : Any?> : KPropertyGetter1<T, V>, KProperty<V>
