/*
 * Declares the lookups a serializers module offers: contextual serializers by class and
 * type-argument serializers, and polymorphic serializers found from a base class plus either a
 * value or a serialized class name. Each lookup may return null.
 */
package app.serial.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

abstract class SerializersModuleCollector {
    abstract fun <T : Any> getContextual(kClass: KClass<T>, typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<T>?

    abstract fun <T : Any> findPolymorphicSerializer(baseClass: KClass<in T>, value: T): SerializationStrategy<T>?

    abstract fun <T : Any> findPolymorphicDeserializer(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<T>?

    abstract fun isEmpty(): Boolean
}
