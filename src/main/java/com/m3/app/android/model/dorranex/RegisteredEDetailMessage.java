/*
 * Immutable value holding one eDetail message, built through the Lombok-generated all-arguments
 * constructor, which rejects null for every @NonNull field. Fields with suppressed getters are
 * read only through the interface methods below, which map them onto the generic message slots.
 * The @Wither fields supply the with-methods that RegisteredDorranexMessage declares, and each of
 * these yields another instance instead of changing this one.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

import org.threeten.bp.ZonedDateTime;

@Value
public class RegisteredEDetailMessage implements RegisteredDorranexMessage, EDetailMessage {
    @NonNull String headerId;
    /**
     * The getter is suppressed so that this value surfaces only under an interface name, here
     * categoryId through getCount.
     */
    @Getter(AccessLevel.NONE) int categoryId;
    @NonNull String bodyId;
    @NonNull String url;
    @NonNull ZonedDateTime receiveTime;
    @NonNull String title;
    @Getter(AccessLevel.NONE) @NonNull Point readPoint;
    @Getter(AccessLevel.NONE) @NonNull Point contentsPoint;
    @Getter(AccessLevel.NONE) @NonNull Point.ActivityPoint totalActivityPoints;
    @NonNull String mrId;
    @Getter(AccessLevel.NONE) @NonNull String mrName;
    @Getter(AccessLevel.NONE) @NonNull String companyName;
    @Getter(AccessLevel.NONE) @NonNull String pictureUrl;
    @Getter(AccessLevel.NONE) @Wither boolean alreadyRead;
    boolean replyable;
    boolean pcMessage;
    @Getter(AccessLevel.NONE) boolean m3;
    /**
     * These withers implement the with-methods of RegisteredDorranexMessage, and withAlreadyRead
     * comes from the alreadyRead field above.
     */
    @Wither @NonNull DorranexMessageStatus status;
    @Wither @NonNull Optional<String> pageContext;
    @Wither @NonNull Optional<String> mkep;
    @Wither @NonNull Optional<String> displaySite;
    @Wither @NonNull Optional<String> displaySiteLowerCase;
    @Wither @NonNull Optional<String> tc;
    @Getter(AccessLevel.NONE) @NonNull Optional<String> thumbnailImageUrl;
    @Getter(AccessLevel.NONE) boolean readAllMsgCpTargetMr;

    @Override
    public String getMessageText() {
        return mrName;
    }

    @Override
    public MessageType getMessageType() {
        // A PC message is classified as PcEDetail and any other message as EDetail, so the
        // pcMessage flag decides the type callers see.
        return isPcMessage() ? MessageType.PcEDetail : MessageType.EDetail;
    }

    @Override
    public String getExtraInfo() {
        return "";
    }

    @Override
    public Optional<String> getExtraText() {
        return thumbnailImageUrl;
    }

    /**
     * No update time is stored, so this is always absent.
     */
    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        return Optional.<ZonedDateTime>absent();
    }

    @Override
    public String getSubject() {
        return pictureUrl;
    }

    @Override
    public String getBody() {
        return companyName;
    }

    @Override
    public int getCount() {
        return categoryId;
    }

    @Override
    public boolean isRead() {
        return alreadyRead;
    }

    /**
     * The message is always enabled, while isDeletable below follows the m3 flag.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return m3;
    }

    @Override
    public Point getPoint() {
        return readPoint;
    }

    @Override
    public Point getSecondaryPoint() {
        return contentsPoint;
    }

    @Override
    public Point.ActivityPoint getActivityPoint() {
        return totalActivityPoints;
    }

    @Override
    public boolean isPointAvailable() {
        return readAllMsgCpTargetMr;
    }
}
