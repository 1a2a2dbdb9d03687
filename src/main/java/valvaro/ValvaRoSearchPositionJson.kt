/*
 * Holds one job position from a search response, deserialized by kotlinx.serialization with the
 * url read through UriSerializer, and maps it to the domain ValvaRoJobPosition. Building the tag
 * list is the only real transformation; the other fields are copied, with salaryRemarks becoming
 * salary and prefecture reduced to its name.
 */
package valvaro

import android.net.Uri

import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoSearchPositionJson")
data class ValvaRoSearchPositionJson(
    val id: Int,
    val isNew: Boolean,
    val positionTypes: List<ValvaRoPositionTypeJson>,
    val employmentTypes: List<ValvaRoEmploymentType2>,
    val catchCopy: String,
    val salaryRemarks: String,
    val workingTime: String,
    val holiday: String,
    val prefecture: ValvaRoPrefectureJson,
    val cityName: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
) {
    fun toDomainModel() = ValvaRoJobPosition(
        id = id,
        tags = buildList {
            // A new position gets UnspecifiedJobPositionTag as its first tag.
            if (isNew) {
                add(element = ValvaRoJobPositionTag.UnspecifiedJobPositionTag)
            }
            // Employment type names come before position type names; for example, isNew with one
            // of each yields three tags in that order.
            addAll(
                elements = employmentTypes.map { employmentType ->
                    ValvaRoJobPositionTag.OtherJobPositionTag(employmentType.name)
                },
            )
            addAll(
                elements = positionTypes.map { positionType ->
                    ValvaRoJobPositionTag.OtherJobPositionTag(positionType.name)
                },
            )
        },
        catchCopy = catchCopy,
        salary = salaryRemarks,
        workingTime = workingTime,
        holiday = holiday,
        prefectureName = prefecture.name,
        cityName = cityName,
        detailUrl = url,
    )
}
