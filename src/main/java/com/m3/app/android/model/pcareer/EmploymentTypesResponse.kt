/*
 * Pairs a default employment type id with a list of employment types. It parcels them as the id,
 * then the list size, then each EmploymentType through its own writeToParcel. createFromParcel
 * reads that layout back in the same order, so a change to either side must be matched on the
 * other.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class EmploymentTypesResponse(
        val defaultEmploymentTypeId: Int,
        val employmentTypes: List<EmploymentType>
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<EmploymentTypesResponse> {
        override fun createFromParcel(parcel: Parcel): EmploymentTypesResponse {
            val defaultEmploymentTypeId: Int = parcel.readInt()
            // The count written by writeToParcel decides how many EmploymentType records are read
            // next, and it also sets the initial list capacity.
            val size: Int = parcel.readInt()
            val employmentTypes: ArrayList<EmploymentType> = ArrayList(size)
            // Runs size times; a count of 2 reads two records, and a count of 0 reads none.
            for (i in size downTo 1) {
                employmentTypes.add(EmploymentType.CREATOR.createFromParcel(parcel))
            }
            return EmploymentTypesResponse(
                    defaultEmploymentTypeId = defaultEmploymentTypeId,
                    employmentTypes = employmentTypes
            )
        }

        override fun newArray(size: Int): Array<EmploymentTypesResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmploymentTypesResponse> = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(defaultEmploymentTypeId)
        // Writing the size before the elements lets the reader know where the list ends in the
        // parcel.
        parcel.writeInt(employmentTypes.size)
        employmentTypes.forEach { employmentType ->
            employmentType.writeToParcel(parcel, 0)
        }
    }
}
