/*
 * Inline wrapper for a content id number; toString yields just the number, such as "42".
 */
package app.clinic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.clinic.model.ClinicContentId")
@JvmInline
value class ClinicContentId(
    val value: Int,
) {
    override fun toString(): String {
        return value.toString()
    }
}
