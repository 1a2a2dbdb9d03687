/*
 * Pairs an int id with a display name, parceled as the id then the name and rebuilt in that same
 * order.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

/**
 * 希望勤務時間のデータビーン
 */
data class WishfulTime(val id: Int, val name: String) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Shows just the name, e.g. WishfulTime(2, "X") prints as X.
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
    val CREATOR: Parcelable.Creator<WishfulTime> = WishfulTimeCreator()
  }

  class WishfulTimeCreator : Parcelable.Creator<WishfulTime> {
    override fun createFromParcel(parcel: Parcel): WishfulTime {
      // name is non-null, so a null string read here throws NullPointerException instead of
      // building the object.
      return WishfulTime(parcel.readInt(), parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<WishfulTime?> {
      return arrayOfNulls(size)
    }
  }
}
