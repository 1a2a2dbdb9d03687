/*
 * Immutable id and name genre pair with no enabled flag, whose name is not null-checked.
 */
package com.m3.app.android.model.conference;

import java.io.Serializable;

import lombok.Value;

/**
 * ジャンル 1 つ分。
 *
 */
@Value
public class DiseaseCategory implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * ID。
     */
    int id;

    /**
     * 名前。
     */
    String name;
}
