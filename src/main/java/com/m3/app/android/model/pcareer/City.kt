/*
 * A parcelable id and name pair for a city, written as an int followed by a string and read back
 * in that order.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class City(
        val id: Int,
        val name: String
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<City> {
        override fun createFromParcel(parcel: Parcel): City {
            // The id is read before the name to match writeToParcel. The !! throws if the name was
            // null.
            return City(
                    id = parcel.readInt(),
                    name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<City> = ParcelCreator()
    }

    /**
     * Returns only the name, so City(3, "Osaka") converts to the string "Osaka".
     */
    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }
}
