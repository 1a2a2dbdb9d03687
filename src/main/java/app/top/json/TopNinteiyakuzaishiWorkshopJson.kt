/*
 * A serializable workshop record. The start date goes through LocalDateSerializer, the url goes
 * through UriSerializer, and the provider is a nested TopNinteiyakuzaishiProviderJson.
 */
package app.top.json

import android.net.Uri
import serializer.LocalDateSerializer
import serializer.UriSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopNinteiyakuzaishiWorkshopJson")
internal data class TopNinteiyakuzaishiWorkshopJson(
    val id: Int,
    val name: String,
    @Serializable(with = LocalDateSerializer::class)
    val startDate: LocalDate,
    val area: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val unitCount: Double,
    val provider: TopNinteiyakuzaishiProviderJson,
)
