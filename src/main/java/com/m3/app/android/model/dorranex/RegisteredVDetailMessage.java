/*
 * Immutable value object for a registered message of the VDetail type that exposes its stored
 * fields through the generic message interfaces. Lombok generates private final fields, getters,
 * equals/hashCode, and an all-args constructor that throws NullPointerException for any null
 * @NonNull argument. The overrides below map each stored field onto an interface accessor under a
 * different name. The handwritten toString reads values back through those accessors.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import org.threeten.bp.ZonedDateTime;

import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

/**
 * Each generated withX method builds a new instance through the constructor, so the null checks
 * run again on the copy.
 */
@Value
@Wither
public class RegisteredVDetailMessage implements RegisteredDorranexMessage, VDetailMessage {
    @NonNull
    String headerId;
    /**
     * Primitive with no null check; callers read it through getCount rather than under its own
     * name.
     */
    int categoryId;

    @NonNull
    String bodyId;
    @NonNull
    private String url;

    @NonNull
    private ZonedDateTime receiveTime;

    @NonNull
    String title;
    @NonNull
    Point readPoint;
    @NonNull
    Point contentsPoint;
    @NonNull
    Point.ActivityPoint totalActivityPoints;

    @NonNull
    String mrId;
    @NonNull
    String mrName;
    @NonNull
    String companyName;
    @NonNull
    String pictureUrl;
    boolean alreadyRead;
    boolean replyable;
    @NonNull
    DorranexMessageStatus status;

    /**
     * The Optional references must themselves be non-null; pass Optional.absent() when there is no
     * value.
     */
    @NonNull
    Optional<String> serviceLabel;
    @NonNull
    Optional<String> pageContext;
    @NonNull
    Optional<String> mkep;
    @NonNull
    Optional<String> displaySite;
    @NonNull
    Optional<String> displaySiteLowerCase;
    @NonNull
    Optional<String> tc;
    @NonNull
    Optional<String> thumbnailImageUrl;
    /**
     * Reported by isPointAvailable, not by a getter of its own name.
     */
    boolean readAllMsgCpTargetMr;

    @NonNull
    String clientId;

    @Override
    public MessageType getMessageType() {
        return MessageType.VDetail;
    }

    @Override
    public Optional<ZonedDateTime> getUpdatedAt() {
        // Always absent, because this type stores no update time.
        return Optional.absent();
    }

    @Override
    public String getMessageText() {
        // The generic text accessors are filled from sender fields: message text is mrName, body
        // is companyName, and subject is pictureUrl.
        return mrName;
    }

    @Override
    public String getBody() {
        return companyName;
    }

    @Override
    public String getSubject() {
        return pictureUrl;
    }

    @Override
    public String getExtraInfo() {
        // No extra info is stored, so an empty string is returned instead of null.
        return "";
    }

    @Override
    public boolean isRead() {
        return alreadyRead;
    }

    @Override
    public int getCount() {
        // Count is taken from categoryId.
        return categoryId;
    }

    @Override
    public Optional<String> getExtraText() {
        // Extra text carries the thumbnail URL and is absent when that URL is absent.
        return thumbnailImageUrl;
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

    /**
     * Fixed flags: always enabled, never deletable, never a PC message.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isDeletable() {
        return false;
    }

    @Override
    public boolean isPcMessage() {
        return false;
    }

    @Override
    public boolean isPointAvailable() {
        return readAllMsgCpTargetMr;
    }

    @Override
    public String toString() {
        // Labels name the stored fields, but the values come from the interface accessors, so
        // changing a mapping above changes what prints under that label.
        return "RegisteredVDetailMessage(headerId=" + this.getHeaderId() + ", categoryId=" + this.getCount() +
            ", bodyId=" + this.getBodyId() + ", url=" + this.getUrl() +
            ", receiveTime=" + this.getReceiveTime() + ", title=" + this.getTitle() +
            ", readPoint=" + this.getPoint() + ", contentsPoint=" + this.getSecondaryPoint() +
            ", totalActivityPoints=" + this.getActivityPoint() + ", mrId=" + this.getMrId() +
            ", mrName=" + this.getMessageText() + ", companyName=" + this.getBody() + ", pictureUrl=" + this.getSubject() +
            ", alreadyRead=" + this.isRead() + ", replyable=" + this.isReplyable() + ", status=" + this.getStatus() +
            ", serviceLabel=" + this.getServiceLabel() + ", pageContext=" + this.getPageContext() +
            ", mkep=" + this.getMkep() + ", displaySite=" + this.getDisplaySite() +
            ", displaySiteLowerCase=" + this.getDisplaySiteLowerCase() + ", tc=" + this.getTc() + ", thumbnailImageUrl=" + this.getThumbnailImageUrl() +
            ", readAllMsgCpTargetMr=" + this.isPointAvailable() + ", clientId=" + this.getClientId() + ")";
    }
}
