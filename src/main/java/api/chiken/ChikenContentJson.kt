/*
 * Maps one content entry from a JSON list response into a ChikenListItem, choosing the variant by
 * the contentType string. Fields that are optional in the JSON become required per variant.
 * Conversion checks the fields that variant needs and throws a ConvertException carrying the
 * entry's toString when any is null, so a caller gets either a complete item or an exception. URI
 * and date fields decode through custom serializers.
 */
package api.chiken

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.chiken.model.ChikenEnqueteId
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.chiken.model.ChikenTeikeiKigyouServiceId
import com.m3.app.android.domain.common.Point
import com.m3.app.android.infra.api.ConvertException
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * Decoding needs only id, contentType, title and url; every other field defaults to null when
 * absent, so one class covers all content types.
 */
@Serializable
data class ChikenContentJson(
    val id: Int,
    val contentType: String,
    val title: String,
    @Serializable(UriSerializer::class)
    val url: Uri,
    val status: String? = null,
    val drugName: String? = null,
    val points: Int? = null,
    @Serializable(UriSerializer::class)
    val icon: Uri? = null,
    val trial: Boolean? = null,
    val contacted: Boolean? = null,
    val maxPoint: Int? = null,
    val maxRequiredTime: Int? = null,
    @Serializable(ZonedDateTimeSerializer::class)
    val startPeriod: ZonedDateTime? = null,
    val started: Boolean? = null,
    val completed: Boolean? = null,
) {
    // A "StudyDrug" entry is a clinical trial when trial is true, otherwise clinical research.
    fun toListItem(): ChikenListItem = when (contentType) {
        ContentTypeMedicalClinicalTrial -> {
            // A null trial and a false trial both take the research branch, so a StudyDrug entry
            // with no trial field becomes TeikeiKigyouClinicalResearch.
            if (trial == true) {
                // These null checks also smart-cast the properties to non-null for the constructor
                // call below.
                if (drugName == null || points == null || contacted == null) {
                    throw ConvertException.Chiken.ListItem.TeikeiKigyouClinicalTrial(
                        "Failed to convert ChikenContentJson to TeikeiKigyouClinicalTrial.\n$this",
                        null,
                    )
                }
                // Only the trial variant keeps drugName.
                ChikenListItem.TeikeiKigyouClinicalTrial(
                    id = ChikenTeikeiKigyouServiceId(id),
                    title = title,
                    detailUrl = url,
                    status = status,
                    drugName = drugName,
                    point = Point.M3Point(points),
                    iconUrl = icon,
                    isContacted = contacted,
                )
            } else {
                // Research items require points and contacted; drugName is not needed because the
                // built item never uses it.
                if (points == null || contacted == null) {
                    throw ConvertException.Chiken.ListItem.TeikeiKigyouClinicalResearch(
                        "Failed to convert ChikenContentJson to TeikeiKigyouClinicalResearch.\n$this",
                        null,
                    )
                }
                // Uses the same ChikenTeikeiKigyouServiceId wrapper for id as the trial variant.
                ChikenListItem.TeikeiKigyouClinicalResearch(
                    id = ChikenTeikeiKigyouServiceId(id),
                    title = title,
                    detailUrl = url,
                    status = status,
                    point = Point.M3Point(points),
                    iconUrl = icon,
                    isContacted = contacted,
                )
            }
        }

        ContentTypeEnquete -> {
            // All five fields are required, so a single missing one, such as startPeriod, rejects
            // the whole entry.
            if (maxPoint == null || maxRequiredTime == null || startPeriod == null || started == null || completed == null) {
                throw ConvertException.Chiken.ListItem.Enquete(
                    "Failed to convert ChikenContentJson to Enquete.\n$this",
                    null,
                )
            }
            // maxPoint is wrapped in the same M3Point type that the study variants use for points.
            val point = Point.M3Point(maxPoint)
            ChikenListItem.Enquete(
                id = ChikenEnqueteId(id),
                title = title,
                detailUrl = url,
                maxPoint = point,
                maxRequiredMinutes = maxRequiredTime,
                startAt = startPeriod,
                isStarted = started,
                isCompleted = completed,
            )
        }

        else -> throw ConvertException.Chiken.ListItem.Enquete(
            "Failed to convert ChikenContentJson to ChikenListItem.\n$this",
            null,
        )
    }

    /**
     * The when matches these constants exactly and case-sensitively; any other contentType reaches
     * the else branch and throws.
     */
    companion object {
        private const val ContentTypeEnquete = "Enquete"
        private const val ContentTypeMedicalClinicalTrial = "StudyDrug"
    }
}
