/*
 * Immutable value object for one web conference list item; Lombok generates getters, equals,
 * hashCode, toString and a constructor that rejects null for the annotated fields. It always
 * reports itself enabled, with empty extra info and no update time, and getStatus adjusts the
 * stored status label by the current clock.
 */
package com.m3.app.android.model.telvanor;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItemWithId;
import com.m3.app.android.model.Point;

import org.threeten.bp.ZonedDateTime;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.Wither;

@Value // equalsやgetterなどを自動で実装
@EqualsAndHashCode
@ToString
public class WebConference implements CategoryItemWithId {

    int id;

    int cppGroupId;
    @NonNull
    String title;
    @NonNull
    String shortTitle;
    @NonNull
    String contentsProviderName;
    @NonNull
    Point.ActivityPoint activityPoint;
    @NonNull
    Optional<String> status;
    @NonNull
    String url;
    @NonNull
    String thumbnailUrl;
    @NonNull
    String period;
    @NonNull
    ZonedDateTime startDateTime;
    @NonNull
    ZonedDateTime endDateTime;
    @NonNull
    ZonedDateTime openDateTime;
    @NonNull
    ZonedDateTime closeDateTime;
    @NonNull
    String speakerName;
    @NonNull
    String seminarStatus;
    @NonNull
    String targetUserStatus;

    /**
     * Wither methods return a copy with only this field replaced, leaving the original unchanged.
     */
    @Wither
    @NonNull
    Optional<String> mkep;

    @Wither
    @NonNull
    Optional<String> pageContext;
    @NonNull
    Optional<String> displaySite;
    @NonNull
    Optional<String> displaySiteLowerCase;
    @NonNull
    Optional<String> tc;

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    @NonNull
    public Optional<ZonedDateTime> getUpdatedAt() {
        return Optional.absent();
    }

    public boolean isNotOpened() {
        return seminarStatus.equals("NOT_OPENED");
    }

    // 未公開かつ対象ユーザーが設定されていないもの
    public boolean isNotOpenedAndUntargeted() {
        return seminarStatus.equals("NOT_OPENED") && targetUserStatus.equals("NONE");
    }

    // 「まもなく開始」でも開始から終了までの間は「講演中」を返す
    @NonNull
    public Optional<String> getStatus() {
        // Read on every call, so the same object can return different statuses over time.
        final ZonedDateTime now = ZonedDateTime.now();
        // asSet holds zero or one element, so an absent status skips the loop and is returned as
        // is.
        for (@NonNull String s : status.asSet()) {
            // Both bounds are exclusive: exactly at start or end, the stored label is kept.
            if (s.equals("まもなく開始") && now.isAfter(startDateTime) && now.isBefore(endDateTime)) {
                return Optional.of("講演中");
            }
        }
        return status;
    }


}
