/*
 * Lists every action for the premium LP state as one sealed set: a reset, whole-value updates for
 * the fetched contents and cities, id selections for prefecture, city, employment type and
 * preferred time, raw text for email and phone, and an error. The Error case also implements
 * ErrorRequest so that it carries an AppException.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import app.result.Action
import app.result.ErrorRequest
import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents

/**
 * Being sealed, a when over PremiumLpAction can be exhaustive, so a new subclass must be handled
 * wherever such a when exists.
 */
sealed class PremiumLpAction : Action {
    /**
     * A data object has one instance and carries no payload.
     */
    data object Reset : PremiumLpAction()
    data class UpdatePremiumLpContents(val contents: ValvaRoPremiumLpContents) : PremiumLpAction()
    data class UpdatePremiumLpCities(val cities: ValvaRoPremiumLpCities) : PremiumLpAction()
    data class SelectPrefecture(val id: ValvaRoPrefectureId) : PremiumLpAction()
    data class SelectCity(val id: ValvaRoCityId) : PremiumLpAction()
    /**
     * The text is passed as given; nothing here checks or trims it.
     */
    data class UpdateEmailAddress(val emailAddress: String) : PremiumLpAction()
    data class UpdatePhoneNumber(val phoneNumber: String) : PremiumLpAction()
    data class SelectEmploymentType(val id: ValvaRoEmploymentTypeId) : PremiumLpAction()
    data class SelectPreferredTime(val id: ValvaRoPreferredTimeId) : PremiumLpAction()
    /**
     * Overriding error satisfies ErrorRequest, so this case can be passed anywhere an ErrorRequest
     * is expected.
     */
    data class Error(override val error: AppException) : PremiumLpAction(), ErrorRequest
}
