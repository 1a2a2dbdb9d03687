/*
 * Represents a non-negative point amount as one of two concrete kinds, M3Point or ActivityPoint,
 * built directly or through create. The base class holds the value, validates it and supplies
 * hashCode and toString, while each subclass supplies equals. That equals requires the same
 * concrete class, so M3Point(5) never equals ActivityPoint(5) even though both hash to 5.
 */
package com.m3.app.android.model;

import java.io.Serializable;

import com.google.common.base.Preconditions;

/**
 * ポイントを表すクラス。
 *
 */
public abstract class Point implements Serializable {
    private int value;

    public Point( final int value) {
        // Throws IllegalArgumentException for negatives, so every instance, including those from
        // create, holds a value of 0 or more.
        Preconditions.checkArgument( value >= 0, "required: 0 <= value");
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{value=" + value + '}';
    }

    /**
     * M3ポイント。
     */
    public static class M3Point extends Point {
        private static final long serialVersionUID = 6163733202832461889L;

        public M3Point(final int value) {
            super(value);
        }

        @Override
        public boolean equals( final Object rawOther) {
            if ( this == rawOther) {
                return true;
            }
            if (rawOther == null || getClass() != rawOther.getClass()) {
                return false;
            }

            final Point other = (Point) rawOther;
            return getValue() == other.value;
        }
    }

    /**
     * アクティビティポイント。
     */
    public static class ActivityPoint extends Point {
        private static final long serialVersionUID = 7689525505824219272L;

        public ActivityPoint(final int value) {
            super(value);
        }

        @Override
        public boolean equals( final Object rawOther) {
            if ( this == rawOther) {
                return true;
            }
            if (rawOther == null || getClass() != rawOther.getClass()) {
                return false;
            }

            final Point other = (Point) rawOther;
            return getValue() == other.value;
        }
    }

    public static Point create( final int m3PointValue, final int activityPointValue) {
        // At most one argument may be positive: create(5, 0) gives M3Point(5), create(0, 3) gives
        // ActivityPoint(3), create(5, 3) throws, and create(0, 0) falls through to M3Point(0).
        Preconditions.checkArgument( m3PointValue <= 0 || activityPointValue <= 0);

        return activityPointValue > 0
            ? new ActivityPoint( activityPointValue)
            : new M3Point( m3PointValue);
    }
}
