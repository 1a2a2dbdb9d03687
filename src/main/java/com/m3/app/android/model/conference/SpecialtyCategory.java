/*
 * Immutable specialty entry holding an id, a specialtyCd string and two further int fields,
 * compared by Lombok-generated equals.
 */
package com.m3.app.android.model.conference;

import java.io.Serializable;

import lombok.Value;

/**
 * 診療科1件分。
 */
@Value
public class SpecialtyCategory implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * 診療科 ID。
     */
    int id;

    String specialtyCd;
    int clinicalCategory;
    int diseaseId;
}
