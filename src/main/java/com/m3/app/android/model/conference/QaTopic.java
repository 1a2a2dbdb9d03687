/*
 * Immutable value object for a Q&A conference topic, holding its ids, title, optional last-comment
 * time and image id, two flags, view and answer counts, and category lists. Lombok generates the
 * getters, equality, toString and the all-fields constructor. The with-methods give copies that
 * differ in one field, and the interface overrides map onto existing fields.
 */
package com.m3.app.android.model.conference;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItemWithId;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import org.threeten.bp.ZonedDateTime;

import static com.google.common.base.Optional.absent;
import static java.util.Collections.emptyList;

@Getter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
public final class QaTopic implements CategoryItemWithId {
    /**
     * Suppresses the Lombok getter so the serialization constant does not become part of the
     * accessor surface.
     */
    @Getter(AccessLevel.NONE)
    private static final long serialVersionUID = -4567455460894040600L;

    private final int id;
    private final int commentId;
    private final String title;
    private final Optional<ZonedDateTime> lastCommentedAt;
    private final Optional<Integer> imageId;
    private final boolean er;
    private final boolean resident;
    private final int viewCount;
    private final int answerCount;
    private final int readAnswerCount;
    private final List<DiseaseCategory> diseaseCategories;
    private final List<ChiefComplaint> chiefComplaints;
    private final Optional<ThemePickup> themePickup;

    /**
     * Builds a placeholder that sets only the id, with an empty title, absent optionals, zero
     * counts, false flags and empty lists, for use where only the identity matters.
     */
    public static QaTopic ofId(final int id) {
        return new QaTopic(id, 0, "", absent(), absent(), false, false, 0, 0, 0, emptyList(), Collections.emptyList(), absent());
    }

    public QaTopic withTitle(final String title) {
        // Compares by reference, not equals, so a distinct but equal string still produces a new
        // copy; only the identical object returns this.
        return this.title == title ? this :
                new QaTopic(id, commentId, title, lastCommentedAt, imageId, er, resident, viewCount, answerCount, readAnswerCount, diseaseCategories, chiefComplaints, themePickup);
    }

    @Override
    public boolean isEnabled() {
        // A topic counts as enabled only when it carries an image id.
        return getImageId().isPresent();
    }

    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        return getLastCommentedAt();
    }

    @Override
    public String getExtraInfo() {
        // Uses the default locale, so digit formatting follows the device; answerCount 3 and
        // viewCount 120 yield the answer label with 3 followed by the total-views label with 120.
        return String.format(Locale.getDefault(), "回答 %d 総閲覧数 %d", answerCount, viewCount);
    }

    public QaTopic withReadAnswerCount(final int readAnswerCount) {
        // Returns this when the count is unchanged, avoiding a copy on repeated updates.
        return this.readAnswerCount == readAnswerCount ? this :
                new QaTopic(id, commentId, title, lastCommentedAt, imageId, er, resident, viewCount, answerCount, readAnswerCount, diseaseCategories, chiefComplaints, themePickup);
    }
}
