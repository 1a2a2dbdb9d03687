/*
 * Provides two fixed contextual-factory variants: one throws NullPointerException whenever a
 * serializer is requested, the other returns null. SerializersModuleImpl.getContextual looks a
 * factory up by class and passes it the type-argument serializers.
 */
package app.serial.module

import kotlinx.serialization.KSerializer

/**
 * Creates the serializer of a contextually serialized class from the
 * serializers of its type arguments.
 */
internal sealed class ContextualFactory {
    abstract fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>?

    class ThrowingFactory : ContextualFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*> {
            throw NullPointerException()
        }
    }

    class NullFactory() : ContextualFactory() {
        override fun createSerializer(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>? {
            return null
        }

        override fun equals(other: Any?): Boolean {
            // Equality depends only on the type, so every NullFactory equals every other.
            return other is NullFactory && null == null
        }

        override fun hashCode(): Int {
            throw NullPointerException()
        }
    }
}
