/*
 * Answers serializer lookups from five read-only maps supplied at construction: one keyed by class
 * for contextual factories, and four keyed by polymorphic base class. Polymorphic lookups first
 * try an exact registered subclass or name, then fall back to the base class's default provider,
 * returning null when neither gives a result.
 */
package app.serial.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

internal class SerializersModuleImpl(
    val class2ContextualFactory: Map<KClass<*>, ContextualFactory>,
    val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, SerializationStrategy<*>?>>,
    val polyBase2NamedSerializers: Map<KClass<*>, Map<String?, KSerializer<*>>>,
    val polyBase2DefaultDeserializerProvider: Map<KClass<*>, (String?) -> DeserializationStrategy<*>?>
) : SerializersModuleCollector() {

    override fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T>? {
        // Returns null when no factory is registered for the class; the cast to KSerializer<T> is
        // unchecked.
        return class2ContextualFactory[kClass]?.createSerializer(typeArgumentsSerializers) as KSerializer<T>?
    }

    override fun isEmpty(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findPolymorphicDeserializer(baseClass: KClass<in T>, serializedClassName: String?): DeserializationStrategy<T>? {
        // Name lookup can use a null key, since the inner map accepts String? keys.
        val named = polyBase2NamedSerializers[baseClass]?.get(serializedClassName)
        if (named != null) return named as DeserializationStrategy<T>
        return polyBase2DefaultDeserializerProvider[baseClass]?.invoke(serializedClassName) as DeserializationStrategy<T>?
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findPolymorphicSerializer(baseClass: KClass<in T>, value: T): SerializationStrategy<T>? {
        if (!baseClass.isInstance(value)) return null
        // Matches on the value's exact runtime class, so a subclass of a registered class does not
        // match here.
        val actualSerializer = polyBase2Serializers[baseClass]?.get(value::class)
        if (actualSerializer != null) return actualSerializer as SerializationStrategy<T>
        // The as? cast gives null when the base class has no default provider, and the method then
        // returns null.
        return (polyBase2DefaultSerializerProvider[baseClass] as? (T) -> SerializationStrategy<T>?)?.invoke(value)
    }

}
