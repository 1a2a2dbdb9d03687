/*
 * Typed wrapper around an Int content id, serialized as the plain Int and printed as just the
 * number.
 */
package app.select.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class SelectContentId(val value: Int) {
    override fun toString(): String = value.toString()
}
