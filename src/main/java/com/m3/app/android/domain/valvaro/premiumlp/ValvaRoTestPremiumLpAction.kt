/*
 * Lists the actions the test premium landing page store reacts to; the store handles each subclass
 * in its own when branch and reads only the carried value.
 */
package com.m3.app.android.domain.valvaro.premiumlp

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoPreferredTimeId
import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents

sealed class ValvaRoTestPremiumLpAction : Action {
    object Proceed : ValvaRoTestPremiumLpAction()

    data class UpdatePremiumLpContents(val contents: ValvaRoPremiumLpContents) : ValvaRoTestPremiumLpAction()

    /**
     * The store replaces only the cities and default city id in its contents and clears the
     * loading flag that SelectPrefecture set.
     */
    data class UpdatePremiumLpCities(val cities: ValvaRoPremiumLpCities) : ValvaRoTestPremiumLpAction()

    /**
     * Each Select id is looked up in the store's current contents; an id not found there is
     * ignored.
     */
    data class SelectEmploymentType(
        val id: ValvaRoEmploymentTypeId,
    ) : ValvaRoTestPremiumLpAction()

    data class SelectPrefecture(
        val id: ValvaRoPrefectureId,
    ) : ValvaRoTestPremiumLpAction()

    data class SelectCity(
        val id: ValvaRoCityId,
    ) : ValvaRoTestPremiumLpAction()

    data class SelectPreferredTime(
        val id: ValvaRoPreferredTimeId,
    ) : ValvaRoTestPremiumLpAction()

    data class UpdatePhoneNumber(
        val phoneNumber: String,
    ) : ValvaRoTestPremiumLpAction()
    data class UpdateEmailAddress(
        val emailAddress: String,
    ) : ValvaRoTestPremiumLpAction()

    /**
     * The store re-emits error on errorEvents and then clears the loading flag.
     */
    data class Error(
        override val error: AppException,
    ) : ValvaRoTestPremiumLpAction(), ErrorRequest
}
