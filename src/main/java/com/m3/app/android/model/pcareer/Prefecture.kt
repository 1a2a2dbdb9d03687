/*
 * Holds a prefecture id and name and moves them through a Parcel, writing the id then the name and
 * reading them back in that same order.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class Prefecture(val id: Int, val name: String) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Prints only the name, e.g. Prefecture(13, "X") becomes X.
   */
  override fun toString(): String {
    return name
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeString(name)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Prefecture> = PrefectureCreator()
  }

  class PrefectureCreator : Parcelable.Creator<Prefecture> {
    override fun createFromParcel(parcel: Parcel): Prefecture {
      // name is non-null, so a null string read here throws NullPointerException.
      return Prefecture(parcel.readInt(), parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<Prefecture?> {
      return arrayOfNulls(size)
    }
  }
}
