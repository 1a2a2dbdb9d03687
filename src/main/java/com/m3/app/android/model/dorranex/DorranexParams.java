/*
 * Serializable set of values needed to open a message: URL, type, body and MR ids, plus optional
 * tracking strings. withMkep and withPageContext return a DorranexParams carrying the given value;
 * CommonDorranexParams implements them as copies through Lombok withers.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;

import java.io.Serializable;

import lombok.NonNull;

public interface DorranexParams extends Serializable {

    @NonNull
    Optional<String> getPageContext();

    @NonNull
    Optional<String> getDisplaySite();

    @NonNull
    Optional<String> getTc();

    @NonNull
    Optional<String> getDisplaySiteLowerCase();

    @NonNull
    Optional<String> getMkep();

    @NonNull
    DorranexParams withMkep(@NonNull Optional<String> mkep);

    @NonNull
    DorranexParams withPageContext(@NonNull Optional<String> pageContext);

    @NonNull
    String getUrl();

    @NonNull
    DorranexMessage.MessageType getMessageType();

    @NonNull
    String getBodyId();

    @NonNull
    String getMrId();

}
