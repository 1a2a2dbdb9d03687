/*
 * Helpers that build serializers for nullable values, lists and maps by delegating to the imported
 * serializer factories.
 */
package serialization.collections

import Sa.KSerializer

import Wa.ListSerializer
import Wa.MapSerializer
import Wa.NullableSerializer
import Wa.StringSerializer

import kotlin.jvm.internal.s_2

/**
 * A serializer whose descriptor already accepts null is reused as is, so a nullable serializer is
 * never wrapped twice.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullable(): KSerializer<T?> =
    if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)

fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
    ListSerializer(elementSerializer)

fun <K, V> mapSerializer(
    keySerializer: KSerializer<K>,
    valueSerializer: KSerializer<V>
): KSerializer<Map<K, V>> = MapSerializer(keySerializer, valueSerializer)

fun s_2.touchUnitSerializer() {
    StringSerializer
}
