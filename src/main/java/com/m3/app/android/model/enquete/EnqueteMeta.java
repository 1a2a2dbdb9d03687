/*
 * Immutable, serializable survey details: reward points, four status flags, the required time
 * text, the received time and a category label. Lombok adds equals, hashCode and toString over all
 * eight fields. Enquete reads the category label and required time for its subtitle and the
 * received time for its updated date.
 */
package com.m3.app.android.model.enquete;

import com.m3.app.android.model.Point;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

import org.threeten.bp.ZonedDateTime;

@ToString
@EqualsAndHashCode
public final class EnqueteMeta implements Serializable {

    @NonNull
    private final Point.M3Point m3Point;

    @NonNull
    private final boolean nearDeadline;

    @NonNull
    private final boolean inProgress;

    @NonNull
    private final boolean spAvailable;

    @NonNull
    private final boolean additionalRewardDisplayed;

    /**
     * Free text shown verbatim after the category label and a space in Enquete.getExtraInfo.
     */
    @NonNull
    private final String requiredTime;

    /**
     * Becomes Enquete.getUpdatedAt when this meta is present.
     */
    @NonNull
    private final ZonedDateTime receivedTime;

    @NonNull
    private final String categoryLabel;

    public EnqueteMeta(@NonNull Point.M3Point m3Point, @NonNull boolean nearDeadline, @NonNull boolean inProgress, @NonNull boolean spAvailable, @NonNull boolean additionalRewardDisplayed, @NonNull String requiredTime, @NonNull ZonedDateTime receivedTime, @NonNull String categoryLabel) {
        this.m3Point = m3Point;
        this.nearDeadline = nearDeadline;
        this.inProgress = inProgress;
        this.spAvailable = spAvailable;
        this.additionalRewardDisplayed = additionalRewardDisplayed;
        this.requiredTime = requiredTime;
        this.receivedTime = receivedTime;
        this.categoryLabel = categoryLabel;
    }

    @NonNull
    public String getRequiredTime() { return requiredTime; }

    @NonNull
    public boolean isAdditionalRewardDisplayed() {
        return additionalRewardDisplayed;
    }

    @NonNull
    public boolean isInProgress() {
        return inProgress;
    }

    @NonNull
    public boolean isNearDeadline() {
        return nearDeadline;
    }

    @NonNull
    public boolean isSpAvailable() {
        return spAvailable;
    }

    @NonNull
    public String getCategoryLabel() {
        return categoryLabel;
    }

    @NonNull
    public Point.M3Point getM3Point() {
        return m3Point;
    }

    @NonNull
    public ZonedDateTime getReceivedTime() {
        return receivedTime;
    }
}
