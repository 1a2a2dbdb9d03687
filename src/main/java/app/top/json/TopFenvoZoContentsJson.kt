package app.top.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import model.fenvozo.FenvoZoContentJson
import model.fenvozo.FenvoZoContentJsonListSerializer

/**
 * Content list decoding is delegated to FenvoZoContentJsonListSerializer instead of the default
 * list serializer for FenvoZoContentJson.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopFenvoZoContentsJson")
internal data class TopFenvoZoContentsJson(
    @Serializable(with = FenvoZoContentJsonListSerializer::class)
    val contents: List<FenvoZoContentJson>,
)
