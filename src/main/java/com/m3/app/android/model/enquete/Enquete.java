/*
 * Immutable list item for a survey or a poll. It holds a title, an entry URL and optional
 * EnqueteMeta and PollMeta values. getExtraInfo builds the subtitle from whichever meta is present
 * and checks EnqueteMeta first. getUpdatedAt draws only on EnqueteMeta. equals, hashCode and
 * toString cover all four fields.
 */
package com.m3.app.android.model.enquete;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItem;

import lombok.NonNull;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * アンケートのモデル
 */
public final class Enquete implements CategoryItem {

    @NonNull
    private final String title;

    @NonNull
    private final String entryUrl;

    /**
     * If both this and pollMeta are absent, the constructor still succeeds, but getExtraInfo will
     * throw.
     */
    @NonNull
    private final Optional<EnqueteMeta> enqueteMeta;

    @NonNull
    private final Optional<PollMeta> pollMeta;

    public Enquete(@NonNull String title, @NonNull String entryUrl, @NonNull Optional<EnqueteMeta> enqueteMeta, @NonNull Optional<PollMeta> pollMeta) {
        this.title = title;
        this.entryUrl = entryUrl;
        this.enqueteMeta = enqueteMeta;
        this.pollMeta = pollMeta;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @NonNull
    @Override
    public String getTitle() {
        return title;
    }

    @NonNull
    @Override
    public String getExtraInfo() {
        // asSet holds zero or one element, so this loop returns on its first pass with the label
        // and time joined by a space: label "X" and time "Y" give "X Y".
        for (EnqueteMeta meta : getEnqueteMeta().asSet()) {
            return meta.getCategoryLabel() + " " + meta.getRequiredTime();
        }
        for (PollMeta meta : getPollMeta().asSet()) {
            // Unpadded month/day plus the abbreviated weekday in parentheses, using the default
            // locale; start and end dates are joined with "〜".
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("M/d(E)");
            return meta.getStartPublishDate().format(formatter)
                    + "〜"
                    + meta.getEndPublishDate().format(formatter);
        }
        // Reached only when both metas are absent.
        throw new IllegalStateException();
    }

    @NonNull
    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        // A present EnqueteMeta maps to its received time; otherwise the result stays absent, so
        // poll-only items have no updated time.
        return enqueteMeta.transform(new Function<EnqueteMeta, ZonedDateTime>() {
            @Override
            public ZonedDateTime apply(EnqueteMeta input) {
                return input.getReceivedTime();
            }
        });
    }

    @NonNull
    public Optional<EnqueteMeta> getEnqueteMeta() {
        return enqueteMeta;
    }

    @NonNull
    public String getEntryUrl() {
        return entryUrl;
    }

    @NonNull
    public Optional<PollMeta> getPollMeta() {
        return pollMeta;
    }

    @Override
    public boolean equals(Object o) {
        // Compares title, entry URL and both Optionals in turn; Guava Optional equality compares
        // the contained values, so two absents are equal.
        if (o == this) return true;
        if (!(o instanceof Enquete)) return false;
        final Enquete other = (Enquete) o;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$entryUrl = this.getEntryUrl();
        final Object other$entryUrl = other.getEntryUrl();
        if (this$entryUrl == null ? other$entryUrl != null : !this$entryUrl.equals(other$entryUrl))
            return false;
        final Object this$enqueteMeta = this.getEnqueteMeta();
        final Object other$enqueteMeta = other.getEnqueteMeta();
        if (this$enqueteMeta == null ? other$enqueteMeta != null : !this$enqueteMeta.equals(other$enqueteMeta))
            return false;
        final Object this$pollMeta = this.getPollMeta();
        final Object other$pollMeta = other.getPollMeta();
        if (this$pollMeta == null ? other$pollMeta != null : !this$pollMeta.equals(other$pollMeta))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in the equals order, multiplies by 59 and adds the field
        // hash (43 for null). Equal objects therefore share a hash; with two fields hashing to a
        // and b, the result is (59 + a) * 59 + b.
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $entryUrl = this.getEntryUrl();
        result = result * PRIME + ($entryUrl == null ? 43 : $entryUrl.hashCode());
        final Object $enqueteMeta = this.getEnqueteMeta();
        result = result * PRIME + ($enqueteMeta == null ? 43 : $enqueteMeta.hashCode());
        final Object $pollMeta = this.getPollMeta();
        result = result * PRIME + ($pollMeta == null ? 43 : $pollMeta.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Enquete(title=" + this.getTitle() + ", entryUrl=" + this.getEntryUrl() + ", enqueteMeta=" + this.getEnqueteMeta() + ", pollMeta=" + this.getPollMeta() + ")";
    }
}
