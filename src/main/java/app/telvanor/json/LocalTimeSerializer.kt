/*
 * Converts LocalTime to and from an hour-minute-second string with no separators, for use with
 * kotlinx.serialization.
 */
package app.telvanor.json

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor(
            LocalTimeSerializer::class.simpleName!!,
            PrimitiveKind.STRING,
        )

    override fun deserialize(decoder: Decoder): LocalTime {
        // Parsing "093005" yields 09:30:05, and a string that does not fit the pattern makes
        // LocalTime.parse throw DateTimeParseException.
        return LocalTime.parse(decoder.decodeString(), DateTimeFormatter.ofPattern("HHmmss"))
    }

    override fun serialize(
        encoder: Encoder,
        value: LocalTime,
    ) {
        // Fractions of a second are dropped, so 09:30:05.7 is written as "093005".
        encoder.encodeString(value.format(DateTimeFormatter.ofPattern("HHmmss")))
    }
}
