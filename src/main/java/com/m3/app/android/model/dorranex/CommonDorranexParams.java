/*
 * Immutable Lombok value holding the ids, URL, message type and optional tracking strings used to
 * open a message, so it can be passed wherever a DorranexParams or a DorranexMessage is expected.
 * Lombok generates the private final fields, the getters, equals, hashCode, toString and an
 * all-arguments constructor that rejects a null for any field. The DorranexMessage content methods
 * ignore those fields and return constants, so the object carries no message content.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import lombok.Getter;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

import org.threeten.bp.ZonedDateTime;

/**
 * Carries only the parameters needed to open a message; all display methods from DorranexMessage
 * return fixed empty, zero or false values.
 */
@Value
public class CommonDorranexParams implements DorranexParams, DorranexMessage {

    /**
     * Fixed so that a serialized instance (DorranexParams is Serializable) reads back across
     * builds while the field set is unchanged.
     */
    private static final long serialVersionUID = 886322180072094922L;

    @NonNull
    String bodyId;

    @NonNull
    String mrId;

    @NonNull
    String url;

    /**
     * The wither creates withPageContext, which builds a new instance with every other field
     * copied; this implements DorranexParams.withPageContext and leaves the original untouched.
     */
    @NonNull
    @Getter
    @Wither
    Optional<String> pageContext;

    /**
     * Same wither pattern for withMkep, which implements DorranexParams.withMkep.
     */
    @NonNull
    @Getter
    @Wither
    Optional<String> mkep;

    @NonNull
    @Getter
    Optional<String> displaySite;

    @NonNull
    @Getter
    Optional<String> displaySiteLowerCase;

    @NonNull
    @Getter
    Optional<String> tc;

    @NonNull
    MessageType messageType;

    @NonNull
    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        return Optional.absent();
    }

    @NonNull
    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @NonNull
    @Override
    public String getTitle() {
        return "";
    }

    @NonNull
    @Override
    public String getSubject() {
        return "";
    }

    @NonNull
    @Override
    public String getBody() {
        return "";
    }

    @Override
    public boolean isRead() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @NonNull
    @Override
    public Optional<String> getExtraText() {
        return Optional.absent();
    }

    @Override
    public Point getPoint() {
        // Returns null, not an empty Point, and isPointAvailable returns false to match, so
        // callers reading points from this type must handle null.
        return null;
    }

    @Override
    public Point getSecondaryPoint() {
        return null;
    }

    @NonNull
    @Override
    public Point.ActivityPoint getActivityPoint() {
        // Creates a new zero-valued ActivityPoint on each call to meet the non-null contract.
        return new Point.ActivityPoint(0);
    }

    @Override
    public boolean isPointAvailable() {
        return false;
    }

    @NonNull
    @Override
    public String getMessageText() {
        return "";
    }
}
