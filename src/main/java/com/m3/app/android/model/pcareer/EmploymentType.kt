/*
 * A parcelable id and name pair for an employment type, written as an int followed by a string and
 * read back in that order.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class EmploymentType(
        val id: Int,
        val name: String
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<EmploymentType> {
        override fun createFromParcel(parcel: Parcel): EmploymentType {
            // The read order must mirror writeToParcel, int first and then string. The !! throws
            // on a null name.
            return EmploymentType(
                    id = parcel.readInt(),
                    name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EmploymentType?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmploymentType> = ParcelCreator()
    }

    /**
     * Returns only the name, so string conversion shows the type's display name rather than the
     * data-class form.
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
