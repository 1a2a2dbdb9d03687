/*
 * Describes a message that carries header and body ids, a sender id, a receive time and a status
 * on top of the base message and parameter contracts. Each with-method returns a
 * RegisteredDorranexMessage carrying the given value.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;

import lombok.NonNull;

import org.threeten.bp.ZonedDateTime;

public interface RegisteredDorranexMessage extends DorranexMessage, DorranexParams {
    String getHeaderId();
    String getBodyId();
    boolean isPcMessage();
    String getMrId();
    ZonedDateTime getReceiveTime();
    DorranexMessageStatus getStatus();

    RegisteredDorranexMessage withMkep(@NonNull Optional<String> mkep);
    RegisteredDorranexMessage withPageContext(@NonNull Optional<String> pageContext);
    RegisteredDorranexMessage withTc(@NonNull Optional<String> tc);
    RegisteredDorranexMessage withDisplaySite(@NonNull Optional<String> displaySite);
    RegisteredDorranexMessage withDisplaySiteLowerCase(@NonNull Optional<String> displaySiteLowerCase);
    RegisteredDorranexMessage withAlreadyRead(boolean read);
    RegisteredDorranexMessage withStatus(DorranexMessageStatus status);
}
