/*
 * Converts browsing-history records between the domain model and the stored entity in both
 * directions. The service travels as JSON text, written and read with one serializer and the
 * default Json settings.
 */
package browsinghistory

import com.m3.app.android.domain.browsinghistory.BrowsingHistory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryId
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import kotlinx.serialization.json.Json

fun BrowsingHistory.toEntity(systemCode: Int): BrowsingHistoryEntity = BrowsingHistoryEntity(
    id = this.id.value,
    systemCode = systemCode,
    createdDate = createdDate,
    title = title,
    serviceJson = Json.encodeToString(BrowsingHistoryService.serializer(), service),
)

/**
 * Decoding throws if serviceJson does not match that serialized form.
 */
fun BrowsingHistoryEntity.toDomain(): BrowsingHistory = BrowsingHistory(
    id = BrowsingHistoryId(id),
    createdDate = createdDate,
    title = title,
    service = Json.decodeFromString(BrowsingHistoryService.serializer(), serviceJson),
)
