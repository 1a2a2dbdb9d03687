/*
 * Holds the selectable WishfulTime entries plus the id to preselect. It parcels them as the
 * default id, a count, then each entry's id and name inline. WishfulTimesResponseCreator reads
 * that exact sequence, handing each entry to WishfulTime.CREATOR, so both sides must change
 * together.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class WishfulTimesResponse(
    val defaultWishfulTimeId: Int,
    val wishfulTimes: List<WishfulTime>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(defaultWishfulTimeId)
    parcel.writeInt(wishfulTimes.size)
    // Entries are written straight into this parcel rather than through writeParcelable, so no
    // class name comes before each one.
    wishfulTimes.forEach { wishfulTime -> wishfulTime.writeToParcel(parcel, 0) }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WishfulTimesResponse> = WishfulTimesResponseCreator()
  }

  class WishfulTimesResponseCreator : Parcelable.Creator<WishfulTimesResponse> {
    override fun createFromParcel(parcel: Parcel): WishfulTimesResponse {
      val defaultWishfulTimeId = parcel.readInt()
      val wishfulTimesSize = parcel.readInt()
      val wishfulTimes = ArrayList<WishfulTime>(wishfulTimesSize)
      // Loops exactly the stored count: a count of 2 reads two id/name pairs, and a count of 0
      // leaves the list empty.
      var i = wishfulTimesSize
      while (i != 0) {
        wishfulTimes.add(WishfulTime.CREATOR.createFromParcel(parcel))
        i--
      }
      return WishfulTimesResponse(defaultWishfulTimeId, wishfulTimes)
    }

    override fun newArray(size: Int): Array<WishfulTimesResponse?> {
      return arrayOfNulls(size)
    }
  }
}
