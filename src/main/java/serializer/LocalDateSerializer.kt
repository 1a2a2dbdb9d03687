/*
 * Serializer that writes a LocalDate as one string and reads it back with the same ISO formatter,
 * so a date round-trips unchanged.
 */
package serializer

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Dates travel as ISO-8601 text ("2020-01-31"); any other shape throws DateTimeParseException.
 */
class LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializer.LocalDateSerializer", PrimitiveKind.STRING)

    /**
     * Parsing is strict: "2020-1-31" or a date-time such as "2020-01-31T00:00" throws.
     */
    override fun deserialize(decoder: Decoder): LocalDate =
        LocalDate.parse(decoder.decodeString(), DateTimeFormatter.ISO_LOCAL_DATE)

    override fun serialize(
        encoder: Encoder,
        value: LocalDate,
    ) {
        // Years past 9999 gain a plus sign, e.g. "+10000-01-01", which parse accepts.
        encoder.encodeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }
}
