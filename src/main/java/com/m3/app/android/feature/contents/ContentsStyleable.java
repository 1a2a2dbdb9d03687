/*
 * Holds a single-entry array of styleable attribute ids as a static constant.
 */
package com.m3.app.android.feature.contents;

public final class ContentsStyleable {
    public static final int[] styleableIds = {2130903907};
}
