package com.m3.app.android.domain.valvaro.model

import java.io.Serializable

/**
 * Holds ten optional String values, each null unless given, and is java.io.Serializable but not
 * kotlinx-serializable.
 */
data class ValvaRoPremiumLpFormInputParameter(
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmTerm: String? = null,
    val utmContent: String? = null,
    val utmCampaign: String? = null,
    val pcrSource: String? = null,
    val pcrMedium: String? = null,
    val pcrTerm: String? = null,
    val pcrContent: String? = null,
    val pcrCampaign: String? = null,
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps Java-serialized instances readable after compatible
         * changes to the class.
         */
        private const val serialVersionUID: Long = -28600L
    }
}
