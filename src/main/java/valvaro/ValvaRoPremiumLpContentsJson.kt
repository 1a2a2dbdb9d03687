/*
 * Carries decoded content whose imageUrl is read into an Uri through UriSerializer.
 */
package valvaro

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * jobPositions has no default, so the input must supply it.
 */
@Serializable
data class ValvaRoPremiumLpContentsJson constructor(
    val text: String? = null,
    @Serializable(with = UriSerializer::class)
    val imageUrl: Uri? = null,
    val jobPositions: List<ValvaRoJobPositionJson>,
    val preparedEmail: String? = null,
    val preparedPhone: String? = null,
)
