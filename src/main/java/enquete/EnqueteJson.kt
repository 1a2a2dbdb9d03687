/*
 * Holds one enquete list entry decoded from JSON, with entryUrl parsed into a Uri by
 * UriSerializer, and converts it to the domain EnqueteListItem. The id, title and entry URL go
 * into either variant. Which metadata object is present picks the variant, and an entry with
 * neither metadata object fails conversion.
 */
package enquete

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.enquete.model.EnqueteId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.enquete.model.SurveyId
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.enquete.EnqueteJson")
data class EnqueteJson(
    val id: String,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val entryUrl: Uri,
    val enqueteMeta: EnqueteMetaJson? = null,
    val pollMeta: EnquetePollMetaJson? = null,
) {

    // An enquete when enqueteMeta is present, otherwise a survey built from pollMeta.
    fun toDomain(): EnqueteListItem {
        val enqueteMeta = enqueteMeta
        // enqueteMeta is checked first, so an entry that carries both metadata objects becomes an
        // Enquete and its pollMeta is ignored.
        if (enqueteMeta != null) {
            return EnqueteListItem.Enquete(
                EnqueteId(id),
                title,
                entryUrl,
                Point.M3Point(enqueteMeta.point),
                enqueteMeta.nearDeadline,
                enqueteMeta.inProgress,
                enqueteMeta.spAvailable,
                enqueteMeta.additionalRewardDisplayed,
                enqueteMeta.categoryLabel,
                enqueteMeta.requiredTime,
                enqueteMeta.receivedTime,
            )
        }

        val pollMeta = pollMeta
        // Reached only when enqueteMeta is null; the same string id is wrapped as a SurveyId
        // instead of an EnqueteId.
        if (pollMeta != null) {
            return EnqueteListItem.Survey(
                SurveyId(id),
                title,
                entryUrl,
                pollMeta.startPublishDate,
                pollMeta.endPublishDate,
                pollMeta.answered,
            )
        }

        // The message appends the data class toString, so the id, title, URL and both null
        // metadata fields show up in the error.
        throw ConvertException.Enquete.ListItemError("failed to convert to EnqueteListItem.\n$this", null)
    }
}
