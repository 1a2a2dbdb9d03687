/*
 * Carries a prefecture list together with the id to preselect. It flattens them into a Parcel as
 * the default id, then a count, then each Prefecture's fields inline. The creator reads that same
 * sequence back, so any change to the order must be made on both sides.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class PrefecturesResponse(
    val defaultPrefectureId: Int,
    val prefectures: List<Prefecture>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(defaultPrefectureId)
    // The count goes before the items because nothing marks where the items end, and the reader
    // loops on this number.
    parcel.writeInt(prefectures.size)
    prefectures.forEach { prefecture -> prefecture.writeToParcel(parcel, 0) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PrefecturesResponse> = PrefecturesResponseCreator()
  }

  class PrefecturesResponseCreator : Parcelable.Creator<PrefecturesResponse> {
    override fun createFromParcel(parcel: Parcel): PrefecturesResponse {
      val defaultPrefectureId = parcel.readInt()
      val prefecturesSize = parcel.readInt()
      val prefectures = ArrayList<Prefecture>(prefecturesSize)
      // Counts down from the stored size: a size of 3 reads three prefectures, and a size of 0
      // reads none and gives an empty list.
      var i = prefecturesSize
      while (i != 0) {
        prefectures.add(Prefecture.CREATOR.createFromParcel(parcel))
        i--
      }
      return PrefecturesResponse(defaultPrefectureId, prefectures)
    }

    override fun newArray(size: Int): Array<PrefecturesResponse?> {
      return arrayOfNulls(size)
    }
  }
}
