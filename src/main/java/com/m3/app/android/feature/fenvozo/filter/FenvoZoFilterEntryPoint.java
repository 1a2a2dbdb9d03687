/*
 * An interface with no members, usable only as a type.
 */
package com.m3.app.android.feature.fenvozo.filter;

public interface FenvoZoFilterEntryPoint {
}
