/*
 * Carries eleven optional tracking parameters: v plus the utm and pcr source, medium, term,
 * content and campaign values. Each one defaults to null, so callers set only the fields they
 * have. It is parcelled as eleven strings in a fixed order and read back in that same order. It
 * also exposes a campaign value that prefers v over utmCampaign.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class InflowSource(
        val v: String? = null,
        val utmSource: String? = null,
        val utmMedium: String? = null,
        val utmTerm: String? = null,
        val utmContent: String? = null,
        val utmCampaign: String? = null,
        val pcrSource: String? = null,
        val pcrMedium: String? = null,
        val pcrTerm: String? = null,
        val pcrContent: String? = null,
        val pcrCampaign: String? = null
) : Parcelable, Serializable {
    class ParcelCreator : Parcelable.Creator<InflowSource> {
        override fun createFromParcel(parcel: Parcel): InflowSource {
            // readString returns null where null was written, so no !! is used. The order here
            // must match writeToParcel exactly, or values land in the wrong fields.
            return InflowSource(
                    v = parcel.readString(),
                    utmSource = parcel.readString(),
                    utmMedium = parcel.readString(),
                    utmTerm = parcel.readString(),
                    utmContent = parcel.readString(),
                    utmCampaign = parcel.readString(),
                    pcrSource = parcel.readString(),
                    pcrMedium = parcel.readString(),
                    pcrTerm = parcel.readString(),
                    pcrContent = parcel.readString(),
                    pcrCampaign = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InflowSource?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InflowSource> = ParcelCreator()
    }

    /**
     * Falls back to utmCampaign only when v is null. For example, v = null and utmCampaign =
     * "spring" gives "spring"; v = "a" gives "a" whatever utmCampaign is.
     */
    val campaign: String?
        get() = v ?: utmCampaign

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(v)
        parcel.writeString(utmSource)
        parcel.writeString(utmMedium)
        parcel.writeString(utmTerm)
        parcel.writeString(utmContent)
        parcel.writeString(utmCampaign)
        parcel.writeString(pcrSource)
        parcel.writeString(pcrMedium)
        parcel.writeString(pcrTerm)
        parcel.writeString(pcrContent)
        parcel.writeString(pcrCampaign)
    }
}
