package com.m3.app.android.model.todo;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * 追加TODO
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class AdditionalTodo implements Serializable {

    @Getter
    @NonNull
    private final Optional<String> appealText;
    @Getter
    @NonNull
    private final ZonedDateTime startTime;
    @Getter
    @NonNull
    private final ZonedDateTime endTime;
    // no null check in the constructor
    @Getter
    private final Point.ActivityPoint maxActionPoints;
    @Getter
    @NonNull
    private final Status status;
    @Getter
    @NonNull
    private final List<TodoMessage> details;
    @Getter
    @NonNull
    private final Optional<String> enabledButtonText;
    @Getter
    @NonNull
    private final Optional<String> disabledButtonText;

    public enum Status {
        NOT_OPENED("NotOpened"),
        OPENED("Opened"),
        STARTED("Started"),
        CLEARED("Cleared"),
        CLOSED("Closed");

        private final String status;

        Status(final String status) {
            this.status = status;
        }

        /**
         * Compares each constant's string exactly and case-sensitively. "Cleared" gives CLEARED,
         * while "cleared" or null gives absent, since equals on a non-null string returns false
         * for null.
         */
        public static Optional<Status> fromStatusName(final String statusName) {
            for (final Status status : Status.values()) {
                if (status.status.equals(statusName)) {
                    return Optional.of(status);
                }
            }
            return Optional.absent();
        }
    }
}
