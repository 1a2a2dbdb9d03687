/*
 * Holds what a premium LP form needs in one immutable value: choice lists for employment type,
 * prefecture, city and preferred time, each with the ID to preselect, plus optional promotion and
 * contact defaults.
 */
package app.pharmacist.search

import android.net.Uri
import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId

/**
 * Each default ID is its own field, so nothing here checks that it appears in its paired list; the
 * nullable fields let promotion or contact values be absent.
 */
data class ValvaRoPremiumLpContents(
    val promotionImageUrl: Uri?,
    val promotionText: String?,
    val employmentTypes: List<ValvaRoEmploymentType>,
    val defaultEmploymentTypeId: ValvaRoEmploymentTypeId,
    val defaultPhoneNumber: String?,
    val defaultEmailAddress: String?,
    val prefectures: List<ValvaRoPrefecture>,
    val defaultPrefectureId: ValvaRoPrefectureId,
    val cities: List<ValvaRoCity>,
    val defaultCityId: ValvaRoCityId,
    val preferredTimes: List<ValvaRoPreferredTime>,
    val defaultPreferredTimeId: ValvaRoPreferredTimeId,
)
