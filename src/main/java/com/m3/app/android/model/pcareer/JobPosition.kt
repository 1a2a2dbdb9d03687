/*
 * A job listing that serves as a CategoryItem, parcelled as four strings in declaration order.
 * Only thumbnailUrl may be null, and whether it is null decides isEnabled. updatedAt is always
 * absent, so the item carries no timestamp.
 */
package com.m3.app.android.model.pcareer

import android.os.Parcel
import android.os.Parcelable

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem

import java.io.Serializable

import org.threeten.bp.ZonedDateTime

data class JobPosition(
        override val title: String,
        override val extraInfo: String,
        val url: String,
        val thumbnailUrl: String?
) : Parcelable, Serializable, CategoryItem {
    class ParcelCreator : Parcelable.Creator<JobPosition> {
        override fun createFromParcel(parcel: Parcel): JobPosition {
            // title, extraInfo and url use !! and throw if they were written as null. thumbnailUrl
            // keeps a null.
            return JobPosition(
                    title = parcel.readString()!!,
                    extraInfo = parcel.readString()!!,
                    url = parcel.readString()!!,
                    thumbnailUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JobPosition?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JobPosition> = ParcelCreator()
    }

    /**
     * Enabled only when a thumbnail URL is present.
     */
    override val isEnabled: Boolean
        get() = thumbnailUrl != null

    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must stay in step with createFromParcel.
        with(parcel) {
            writeString(title)
            writeString(extraInfo)
            writeString(url)
            writeString(thumbnailUrl)
        }
    }
}
