/*
 * Immutable, serializable publish window and answered flag for a poll, with Lombok equals,
 * hashCode and toString over all three fields. Enquete formats the two dates into its subtitle.
 * The constructor does not check that the start falls on or before the end.
 */
package com.m3.app.android.model.enquete;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.ToString;

import org.threeten.bp.LocalDate;

@ToString
@EqualsAndHashCode
public final class PollMeta implements Serializable {

    @NonNull
    private final LocalDate startPublishDate;

    @NonNull
    private final LocalDate endPublishDate;

    /**
     * Not used in the Enquete subtitle.
     */
    private final boolean answered;

    public PollMeta(@NonNull LocalDate startPublishDate,
                    @NonNull LocalDate endPublishDate,
                    boolean answered) {
        this.startPublishDate = startPublishDate;
        this.endPublishDate = endPublishDate;
        this.answered = answered;
    }

    @NonNull
    public LocalDate getEndPublishDate() {
        return endPublishDate;
    }

    @NonNull
    public LocalDate getStartPublishDate() {
        return startPublishDate;
    }

    public boolean isAnswered() {
        return answered;
    }
}
