/*
 * Serializer pairing YearMonth.toString with YearMonth.parse, so a month round-trips as one
 * string.
 */
package serializer

import java.time.YearMonth
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Months travel as ISO-8601 text ("2020-01"); any other shape throws DateTimeParseException.
 */
class YearMonthSerializer : KSerializer<YearMonth> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("serializer.YearMonthSerializer", PrimitiveKind.STRING)

    /**
     * Parse takes only a year and a month: "2020-1" or a full date like "2020-01-31" throws.
     */
    override fun deserialize(decoder: Decoder): YearMonth = YearMonth.parse(decoder.decodeString())

    override fun serialize(
        encoder: Encoder,
        value: YearMonth,
    ) {
        // The month is padded to two digits, e.g. March 2020 gives "2020-03".
        encoder.encodeString(value.toString())
    }
}
