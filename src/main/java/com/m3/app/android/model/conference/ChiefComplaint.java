/*
 * Immutable, serializable chief-complaint entry pairing an int id with a non-null name, with
 * Lombok-generated getters, equals and hashCode over both fields.
 */
package com.m3.app.android.model.conference;

import java.io.Serializable;

import lombok.NonNull;
import lombok.Value;

/**
 * 主訴。
 */
@Value
public class ChiefComplaint implements Serializable {
    private static final long serialVersionUID = 512095576356044548L;

    /**
     * ID。
     */
    int id;

    /**
     * 名前。
     */
    @NonNull
    String name;
}
