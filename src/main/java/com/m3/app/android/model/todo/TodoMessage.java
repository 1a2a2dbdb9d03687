package com.m3.app.android.model.todo;

import com.google.common.base.Optional;
import com.m3.app.android.model.Point;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/**
 * TODO情報
 */
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public final class TodoMessage implements Serializable {
    /**
     * No getter is generated, but id still takes part in equals, hashCode and toString.
     */
    private final long id;
    @Getter
    private final int cppGroupId;
    @Getter
    @NonNull
    private final String service;
    @Getter
    @NonNull
    private final String text;
    @Getter
    @NonNull
    private final Optional<AdditionalLink> additionalLink;
    @Getter
    @NonNull
    private final String name;
    // no null check in the constructor
    @Getter
    private final Point.ActivityPoint actionPoints;
    @Getter
    @NonNull
    private final String url;
    @Getter
    @NonNull
    private final String viewLogUrl;
    @Getter
    @NonNull
    private final String clickLogUrl;
    @Getter
    private final boolean done;
    @Getter
    @NonNull
    private final Optional<String> additionalText;
    /**
     * For a boolean field already named with "is", Lombok names the getter isDeepConversion().
     */
    @Getter
    private final boolean isDeepConversion;

    /**
     * Exposes text and url as public final fields, without getters, and its generated constructor
     * null-checks both.
     */
    @AllArgsConstructor
    @EqualsAndHashCode
    @ToString
    public static final class AdditionalLink implements Serializable {
        @NonNull
        public final String text;
        @NonNull
        public final String url;
    }
}
