/*
 * Merges the receiver-less getter contract with KProperty and adds no members.
 */
package app.reflect.api

interface KPropertyRef<V : Any?> : KPropertyGetter<V>, KProperty<V>
