/*
 * Read-only view of a message as a CategoryItem: title, URL, type, subject, body, read and
 * deletable state, and points. Two nested enums map message kinds to their string ids.
 * MessageType.fromId turns an id into a type. RegisteredMessageType.fromMessageType narrows a
 * MessageType to the three registered kinds.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;
import com.m3.app.android.model.CategoryItem;
import com.m3.app.android.model.Point;

import lombok.NonNull;

public interface DorranexMessage extends CategoryItem {

    @Override
    @NonNull
    String getTitle();

    @NonNull
    String getUrl();

    @NonNull
    MessageType getMessageType();

    @NonNull
    String getSubject();

    @NonNull
    String getBody();

    boolean isRead();

    int getCount();

    boolean isDeletable();

    @NonNull
    Optional<String> getExtraText();

    Point getPoint();

    Point getSecondaryPoint();

    @NonNull
    Point.ActivityPoint getActivityPoint();

    boolean isPointAvailable();

    @NonNull
    String getMessageText();

    /**
     * Most ids equal the constant names, but the two unregistered kinds use an upper-case "MR"
     * suffix, which differs from their constant names.
     */
    enum MessageType {
        EDetail("EDetail"),
        PcEDetail("PcEDetail"),
        VDetail("VDetail"),
        UnregisteredMr("UnregisteredMR"),
        UnregisteredMyMr("UnregisteredMyMR");

        private final String id;

        MessageType(String id) {
            this.id = id;
        }

        /**
         * Scans values() with case-sensitive equals: "UnregisteredMR" gives UnregisteredMr, but
         * "UnregisteredMr" gives absent. A null id throws NullPointerException because equals is
         * called on it.
         */
        public static Optional<MessageType> fromId(String id) {
            for (MessageType type : MessageType.values()) {
                if (id.equals(type.id)) {
                    return Optional.of(type);
                }
            }
            return Optional.absent();
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Subset of MessageType, with the same ids, for the three kinds that are not unregistered.
     */
    enum RegisteredMessageType {
        EDetail("EDetail"),
        PcEDetail("PcEDetail"),
        VDetail("VDetail");

        private final String id;

        RegisteredMessageType(String id) {
            this.id = id;
        }

        /**
         * UnregisteredMr and UnregisteredMyMr fall to default and give absent. A null type throws
         * NullPointerException from the enum switch.
         */
        public static Optional<RegisteredMessageType> fromMessageType(MessageType type) {
            switch (type) {
                case EDetail:
                    return Optional.of(EDetail);
                case PcEDetail:
                    return Optional.of(PcEDetail);
                case VDetail:
                    return Optional.of(VDetail);
                default:
                    return Optional.absent();
            }
        }

        public String getId() {
            return id;
        }
    }

}
