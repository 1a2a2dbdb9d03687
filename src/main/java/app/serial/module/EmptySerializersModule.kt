/*
 * Shared SerializersModuleImpl instance built with all five lookup maps empty.
 */
package app.serial.module

internal object EmptySerializersModule{
    val empty: SerializersModuleImpl = SerializersModuleImpl(
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap(),
        emptyMap()
    )
}
