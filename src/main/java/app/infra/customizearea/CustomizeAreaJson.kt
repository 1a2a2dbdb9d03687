/*
 * Decodes one customize-area entry, with URIs and the end time read by custom serializers, and
 * converts it into one of four domain models. Each converter wraps the integer ids in value types
 * and copies a different subset of fields, and the optional params map supplies the banner label
 * and enquete title. Only the enquete conversion can fail.
 */
package app.infra.customizearea

import android.net.Uri
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaCategoryId
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.infra.api.ConvertException
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Fields with defaults may be absent from the JSON; all others are required.
 */
@Serializable
data class CustomizeAreaJson(
    val categoryId: Int,
    val groupId: Int,
    val text: String,
    val serviceInfo: String,
    val period: String? = null,
    @Serializable(UriSerializer::class)
    val onePointImageUrl: Uri,
    @Serializable(UriSerializer::class)
    val detailUrl: Uri,
    @Serializable(UriSerializer::class)
    val viewLogUrl: Uri,
    @Serializable(UriSerializer::class)
    val clickLogUrl: Uri,
    val replaceAfterTap: Boolean,
    val params: Map<String, String>? = null,
    @Serializable(ZonedDateTimeSerializer::class)
    val endTime: ZonedDateTime? = null,
) {

    /**
     * Only this conversion carries the end time and period, as expiredDateTime and deadline.
     */
    fun toCategoryModel(): CustomizeArea = CustomizeArea(
        groupId = CustomizeAreaGroupId(groupId),
        categoryId = CustomizeAreaCategoryId(categoryId),
        expiredDateTime = endTime,
        deadline = period,
        text = text,
        serviceInfo = serviceInfo,
        onePointImageUrl = onePointImageUrl,
        detailUrl = detailUrl,
        viewLogUrl = viewLogUrl,
        clickLogUrl = clickLogUrl,
        needsToReplaceAfterTap = replaceAfterTap,
    )

    /**
     * Text, period, params and end time are dropped here.
     */
    fun toGroupModel(): InHouseBanner = InHouseBanner(
        groupId = CustomizeAreaGroupId(groupId),
        onePointImageUrl = onePointImageUrl,
        detailUrl = detailUrl,
        viewLogUrl = viewLogUrl,
        clickLogUrl = clickLogUrl,
        serviceInfo = serviceInfo,
    )

    fun toBannerModel(): MtBanner {
        // Null when params is absent or lacks the key, leaving the banner without type text.
        val bannerTypeLabel = params?.get("bannerTypeLabel")
        return MtBanner(
            groupId = CustomizeAreaGroupId(groupId),
            onePointImageUrl = onePointImageUrl,
            detailUrl = detailUrl,
            viewLogUrl = viewLogUrl,
            clickLogUrl = clickLogUrl,
            serviceInfo = serviceInfo,
            bannerTypeText = bannerTypeLabel,
        )
    }

    /**
     * eDetailId comes from the caller, not the JSON, and the text becomes the message.
     */
    fun toEnqueteBannerModel(eDetailId: Int): OnePointDetailEnqueteBanner {
        // A null params map or a missing enquete_title both throw, with no cause attached.
        val enqueteTitle = params?.get("enquete_title") ?: throw ConvertException.OnePointDetail.EnqueteBanner("enquete_title is null", null)
        return OnePointDetailEnqueteBanner(
            eDetailId = OnePointDetailEDetailId(eDetailId),
            imageUrl = onePointImageUrl,
            detailUrl = detailUrl,
            viewLogUrl = viewLogUrl,
            clickLogUrl = clickLogUrl,
            message = text,
            enqueteTitle = enqueteTitle,
        )
    }
}
