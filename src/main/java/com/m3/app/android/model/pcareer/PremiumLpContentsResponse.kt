/*
 * Bundles text, an image URL, job positions and prepared email and phone values into one
 * parcelable response. writeToParcel places the nullable strings around a counted block of
 * JobPosition records, each written by JobPosition itself. The creator reads the same order back
 * through JobPosition.CREATOR.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

data class PremiumLpContentsResponse(
    val text: String?,
    val imageUrl: String?,
    val jobPositions: List<JobPosition>,
    val preparedEmail: String?,
    val preparedPhone: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Parcel.writeString accepts null and readString returns it, so absent values survive the
    // round trip as null.
    parcel.writeString(text)
    parcel.writeString(imageUrl)
    // This size tells the reader how many JobPosition records sit between imageUrl and
    // preparedEmail; without it the trailing strings would be read from the wrong place.
    parcel.writeInt(jobPositions.size)
    jobPositions.forEach { jobPosition -> jobPosition.writeToParcel(parcel, 0) }
    parcel.writeString(preparedEmail)
    parcel.writeString(preparedPhone)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PremiumLpContentsResponse> = PremiumLpContentsResponseCreator()
  }

  class PremiumLpContentsResponseCreator : Parcelable.Creator<PremiumLpContentsResponse> {
    override fun createFromParcel(parcel: Parcel): PremiumLpContentsResponse {
      val text = parcel.readString()
      val imageUrl = parcel.readString()
      val jobPositionsSize = parcel.readInt()
      val jobPositions = ArrayList<JobPosition>(jobPositionsSize)
      var i = jobPositionsSize
      while (i != 0) {
        jobPositions.add(JobPosition.CREATOR.createFromParcel(parcel))
        i--
      }
      // Read only after every job position, since these strings follow the list in the written
      // layout.
      val preparedEmail: String? = parcel.readString()
      val preparedPhone: String? = parcel.readString()
      return PremiumLpContentsResponse(text, imageUrl, jobPositions, preparedEmail, preparedPhone)
    }

    override fun newArray(size: Int): Array<PremiumLpContentsResponse?> {
      return arrayOfNulls(size)
    }
  }
}
