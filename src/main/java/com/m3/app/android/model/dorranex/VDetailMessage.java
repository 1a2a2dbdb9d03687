/*
 * Message contract that adds an optional service label to DorranexMessage.
 */
package com.m3.app.android.model.dorranex;

import com.google.common.base.Optional;

public interface VDetailMessage extends DorranexMessage {
    Optional<String> getServiceLabel();
}
