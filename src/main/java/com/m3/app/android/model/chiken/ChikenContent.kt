/*
 * Holds one list entry as an immutable value behind the shared CategoryItem interface. The
 * interface members are fixed here, so every entry reads as enabled, undated and with empty extra
 * info. Equality, hashing and the text form are written by hand over all sixteen constructor
 * values, the three private ones included, so two instances are equal only when every field
 * matches. isPendingAction picks which flag to test from isStudyDrugs.
 */
package com.m3.app.android.model.chiken

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

/**
 * contentType, contacted and completed are private, so they reach callers only through equals,
 * hashCode and toString; isPendingAction also reads contacted.
 */
class ChikenContent(
    val id: Int,
    override val title: String,
    val url: String,
    val isStudyDrugs: Boolean,
    private val contentType: String,
    val drugName: String,
    val point: Int,
    val status: String,
    val icon: String,
    val isTrial: Boolean,
    private val contacted: Boolean,
    val maxPoint: Int,
    val maxRequiredTime: Int,
    val startPeriod: ZonedDateTime,
    val isStarted: Boolean,
    private val completed: Boolean,
) : CategoryItem {
    /**
     * Always true, whatever status or completed hold.
     */
    override val isEnabled: Boolean
        get() = true

    /**
     * Always absent, even though startPeriod is held, so callers get no date from this entry.
     */
    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()

    override val extraInfo: String
        get() = ""

    // Study drugs wait for contact, everything else waits for the start
    val isPendingAction
        get() = if(isStudyDrugs) !contacted else !isStarted

    /**
     * Compares fields in constructor order and returns false at the first mismatch; startPeriod
     * uses ZonedDateTime.equals, which also compares the zone, so the same instant in two zones is
     * not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChikenContent) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (isStudyDrugs != other.isStudyDrugs) return false
        if (contentType != other.contentType) return false
        if (drugName != other.drugName) return false
        if (point != other.point) return false
        if (status != other.status) return false
        if (icon != other.icon) return false
        if (isTrial != other.isTrial) return false
        if (contacted != other.contacted) return false
        if (maxPoint != other.maxPoint) return false
        if (maxRequiredTime != other.maxRequiredTime) return false
        if (startPeriod != other.startPeriod) return false
        if (isStarted != other.isStarted) return false
        if (completed != other.completed) return false

        return true
    }

    /**
     * Folds each field with a multiplier of 31, booleans adding 1 or 0, e.g. id 1 then title hash
     * h gives 31 + h; Int overflow just wraps. Any field added to equals must be added here too.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (if (isStudyDrugs) 1 else 0)
        result = 31 * result + contentType.hashCode()
        result = 31 * result + drugName.hashCode()
        result = 31 * result + point
        result = 31 * result + status.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + (if (isTrial) 1 else 0)
        result = 31 * result + (if (contacted) 1 else 0)
        result = 31 * result + maxPoint
        result = 31 * result + maxRequiredTime
        result = 31 * result + startPeriod.hashCode()
        result = 31 * result + (if (isStarted) 1 else 0)
        result = 31 * result + (if (completed) 1 else 0)
        return result
    }

    /**
     * Prints isTrial as trial and isStarted as started, and includes the private fields.
     */
    override fun toString(): String =
        "ChikenContent(id=$id, title=$title, url=$url, isStudyDrugs=$isStudyDrugs, contentType=$contentType, drugName=$drugName, point=$point, status=$status, icon=$icon, trial=$isTrial, contacted=$contacted, maxPoint=$maxPoint, maxRequiredTime=$maxRequiredTime, startPeriod=$startPeriod, started=$isStarted, completed=$completed)"
}
