/*
 * Immutable title and item list; Lombok generates getters, equals and with-copies that throw on
 * null.
 */
package com.m3.app.android.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

import lombok.NonNull;
import lombok.Value;
import lombok.With;

@Value
@With
public class Section<T extends CategoryItem> implements Serializable {
    @NonNull
    private Optional<String> title;
    @NonNull
    private List<T> items;
}
