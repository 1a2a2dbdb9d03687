/*
 * Holds a provider's code and name and moves them between Android components as a parcel.
 * writeToParcel writes the two strings in a fixed order, and the CREATOR reads them back in that
 * same order. It is also Serializable, so the same value can go through Java serialization.
 */
package com.m3.app.android.model.ninteiyakuzaishi

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class NinteiyakuzaishiProvider(
        val code: String,
        val name: String
) : Parcelable, Serializable {
    class ParcelCreator : Parcelable.Creator<NinteiyakuzaishiProvider> {
        override fun createFromParcel(parcel: Parcel): NinteiyakuzaishiProvider {
            // Reads code before name to match writeToParcel. If either string was written as null,
            // the !! throws a NullPointerException here.
            return NinteiyakuzaishiProvider(
                    code = parcel.readString()!!,
                    name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<NinteiyakuzaishiProvider?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NinteiyakuzaishiProvider> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }
}
