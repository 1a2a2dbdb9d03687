package jalbetec

import serializer.LocalDateSerializer
import serializer.UriSerializer
import android.net.Uri
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.jalbetec.model.JalbeTecWorkshopId
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.serialization.Serializable

/**
 * One workshop as received; startDate and url need custom serializers since neither type is
 * serializable itself.
 */
@Serializable
internal data class JalbeTecWorkshopJson(
    val id: Int,
    val name: String,
    @Serializable(with = LocalDateSerializer::class)
    val startDate: LocalDate,
    val area: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val provider: JalbeTecProviderJson,
) {
    /**
     * startDate carries no time or zone, so it becomes midnight in Asia/Tokyo, e.g. 2024-04-01
     * maps to 2024-04-01T00:00+09:00.
     */
    fun toDomain() = JalbeTecListItem(
        id = JalbeTecWorkshopId(id),
        name = name,
        area = area,
        providerName = provider.name,
        startDate = startDate.atStartOfDay(ZoneId.of("Asia/Tokyo")),
        url = url,
    )
}
