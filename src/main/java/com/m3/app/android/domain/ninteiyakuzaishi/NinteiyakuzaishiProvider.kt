/*
 * A code and name pair that can be passed between Android components as a Parcelable or stored
 * through Java serialization.
 */
package com.m3.app.android.domain.ninteiyakuzaishi

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class NinteiyakuzaishiProvider(
    val code: String,
    val name: String
) : Parcelable, Serializable {

    /**
     * Reads the two strings in the same order writeToParcel writes them; a null string fails the
     * non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when rebuilding
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<NinteiyakuzaishiProvider> {
        override fun createFromParcel(parcel: Parcel): NinteiyakuzaishiProvider {
            return NinteiyakuzaishiProvider(parcel)
        }

        override fun newArray(size: Int): Array<NinteiyakuzaishiProvider?> {
            return arrayOfNulls(size)
        }
    }
}
