/*
 * Pairs a default city id with a list of cities and parcels them in a fixed layout: the id, then
 * the list size, then each City through its own writeToParcel. createFromParcel reads that exact
 * layout back, so both sides must change together.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class CitiesResponse(
        val defaultCityId: Int,
        val cities: List<City>
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<CitiesResponse> {
        override fun createFromParcel(parcel: Parcel): CitiesResponse {
            val defaultCityId: Int = parcel.readInt()
            // The size written by writeToParcel tells the reader how many City records follow. It
            // also presizes the list.
            val size: Int = parcel.readInt()
            val cities: ArrayList<City> = ArrayList(size)
            // Counting down from size to 1 runs the body exactly size times. With a size of 0 the
            // range is empty and no City is read.
            for (i in size downTo 1) {
                cities.add(City.CREATOR.createFromParcel(parcel))
            }
            return CitiesResponse(
                    defaultCityId = defaultCityId,
                    cities = cities
            )
        }

        override fun newArray(size: Int): Array<CitiesResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CitiesResponse> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defaultCityId)
        // The count must come before the cities so the reader knows how many to read.
        parcel.writeInt(cities.size)
        cities.forEach { city ->
            city.writeToParcel(parcel, 0)
        }
    }
}
