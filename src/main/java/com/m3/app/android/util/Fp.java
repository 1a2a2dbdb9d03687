package com.m3.app.android.util;

import com.google.common.base.Function;
import com.google.common.base.Optional;

/**
 * Small functional helpers over Guava's Optional.
 */
public final class Fp {

    private Fp() {
    }

    /**
     * The Optional the function gives for the value, or absent when there is no value.
     */
    public static <A, B> Optional<B> flatMap(Optional<A> optional, Function<? super A, Optional<B>> function) {
        return optional.isPresent() ? function.apply(optional.get()) : Optional.<B>absent();
    }
}
