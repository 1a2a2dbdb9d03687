/*
 * Immutable, serializable holder for one content-information entry: heading, EOP contents, click
 * and view log URLs, an optional service, a modal type and several optional attached items. Lombok
 * @Value makes the fields final and generates getters, equality and a constructor that throws on
 * any null argument because of @NonNull. getFirstAvailableItem chooses one attached item, and
 * ModalType.fromName turns an incoming string into an enum constant.
 */
package com.m3.app.android.model.contents_info;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItem;
import com.m3.app.android.model.M3Service;
import com.m3.app.android.model.enquete.Enquete;
import com.m3.app.android.model.dorranex.DorranexMessage;
import com.m3.app.android.model.one_point.OnePointMessage;
import com.m3.app.android.model.telvanor.WebConference;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

import lombok.NonNull;
import lombok.Value;
import lombok.With;

import static com.google.common.base.Optional.absent;
import static com.google.common.base.Optional.of;
import static com.google.common.base.Preconditions.checkNotNull;

@Value
public class ContentsInfo implements Serializable {
    @NonNull private final String heading;
    /**
     * Lombok adds withEopContents, which returns a copy with only this field replaced and applies
     * the same null check.
     */
    @With @NonNull private final String eopContents;
    @NonNull private final String clickLogUrl;
    @NonNull private final String viewLogUrl;
    @NonNull private final Optional<M3Service> m3Service;
    @NonNull private final ModalType modalType;
    @NonNull private final Optional<DorranexMessage> dorranexMessage;
    @NonNull private final Optional<OnePointMessage> onePointMessage;
    @NonNull private final Optional<WebConference> webConference;
    @NonNull private final Optional<Enquete> enquete;
    @NonNull private final Optional<ContentsInfoItem> contentsInfoItem;

    // First present item among the dorranex message, one point message, web conference and enquete
    public final Optional<CategoryItem> getFirstAvailableItem() {
        // presentInstances skips absent entries and keeps list order, so the first present one
        // wins in the order dorranex, one point, web conference, enquete; contentsInfoItem never
        // takes part.
        Iterator<CategoryItem> iterator = Optional.<CategoryItem>presentInstances(
                Arrays.<Optional<? extends CategoryItem>>asList(dorranexMessage, onePointMessage, webConference, enquete))
                .iterator();
        // When all four optionals are absent the iterator is empty and the result is absent.
        return iterator.hasNext() ? of(iterator.next()) : absent();
    }

    /**
     * Each constant carries its own lowercase string used for lookup, which can differ from the
     * constant name, for example ONE_POINT maps from "opd".
     */
    public enum ModalType {
        DORRANEX("dorranex"),
        ONE_POINT("opd"),
        TELVANOR("telvanor"),
        ENQUETE("enquete"),
        CAREER("career"),
        CUSTOM_PAGE_PART("cpp");

        private final String name;

        ModalType(final String name) {
            this.name = name;
        }

        public static Optional<ModalType> fromName(final String name) {
            // A null name throws NullPointerException instead of yielding absent.
            checkNotNull(name);
            for (ModalType type : values()) {
                // Matching is exact and case-sensitive, so "ONE_POINT" or "Dorranex" find nothing
                // and fall through to absent.
                if (type.name.equals(name)) {
                    return of(type);
                }
            }
            return absent();
        }
    }

}
