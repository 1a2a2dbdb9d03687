package com.m3.app.android.infra.repository

import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.infra.api.ConvertException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoPreferredTime

/**
 * Runs the independent loads in parallel on the receiver scope; only the cities load waits,
 * because it needs the loaded prefectures.
 */
private suspend fun CoroutineScope.fetchPremiumLpContents(
    params: ValvaRoRepositoryImpl.GetPremiumLpContentsParams,
    repository: ValvaRoRepositoryImpl,
): ValvaRoPremiumLpContents {
    val premiumLpContentsJsonDeferred =
        async { repository.loadPremiumLpContentsJson(params) }
    val employmentTypesJsonDeferred =
        async { repository.loadEmploymentTypesJson(params) }
    val prefecturesJsonDeferred =
        async { repository.loadPrefecturesJson() }
    val wishfulTimesJsonDeferred =
        async { repository.loadWishfulTimesJson(params) }
    // The cities request needs the loaded prefectures, so they are awaited first.
    val prefecturesJson = prefecturesJsonDeferred.await()
    val citiesJsonDeferred =
        async { repository.loadCitiesJson(prefecturesJson) }

    // The order of these awaits does not slow anything down, because every load has already
    // started; a load that failed throws here when awaited.
    val premiumLpContentsJson = premiumLpContentsJsonDeferred.await()
    val employmentTypesJson = employmentTypesJsonDeferred.await()
    val employmentTypes = employmentTypesJson.employmentTypes
        .map { employmentType ->
            ValvaRoEmploymentType(
                id = employmentType.id,
                displayName = employmentType.name,
            )
        }
    // The default must be one of the mapped types: the server's default id if it is in the list,
    // otherwise the first entry.
    val defaultEmploymentType = employmentTypes
        .run {
            // With an empty list, both lookups give null, so the conversion fails instead of
            // returning contents with no usable default.
            find { it.id == employmentTypesJson.defaultEmploymentTypeId } ?: firstOrNull()
        }
        ?: throw ConvertException.ValvaRo.PremiumLpFormStep1Item(
            """
                        Failed to convert to ValvaRoPremiumLpContents.
                        Default employment type is not found.\n$employmentTypesJson
                        """.trimIndent(),
            null,
        )

    // Awaited only after the employment-type check, so that check can fail before the remaining
    // results are awaited.
    val wishfulTimesJson = wishfulTimesJsonDeferred.await()

    val citiesJson = citiesJsonDeferred.await()

    // Only the employment-type default is checked; the prefecture, city and time default ids are
    // passed on unchecked.
    return ValvaRoPremiumLpContents(
        promotionImageUrl = premiumLpContentsJson.imageUrl,
        promotionText = premiumLpContentsJson.text,
        employmentTypes = employmentTypes,
        defaultEmploymentTypeId = defaultEmploymentType.id,
        defaultPhoneNumber = premiumLpContentsJson.preparedPhone,
        defaultEmailAddress = premiumLpContentsJson.preparedEmail,
        prefectures = prefecturesJson.prefectures.map { prefecture ->
            ValvaRoPrefecture(
                id = prefecture.id,
                displayName = prefecture.name,
            )
        },
        defaultPrefectureId = prefecturesJson.defaultPrefectureId,
        cities = citiesJson.cities.map { city ->
            ValvaRoCity(
                id = city.id,
                displayName = city.name,
            )
        },
        defaultCityId = citiesJson.defaultCityId,
        preferredTimes = wishfulTimesJson.wishfulTimes.map { wishfulTime ->
            ValvaRoPreferredTime(
                id = wishfulTime.id,
                displayName = wishfulTime.name,
            )
        },
        defaultPreferredTimeId = wishfulTimesJson.defaultWishfulTimeId,
    )
}
