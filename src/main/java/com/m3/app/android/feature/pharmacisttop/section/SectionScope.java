/*
 * Adds no members; it only gives PharmacistTopSectionEntryPoint another type name.
 */
package com.m3.app.android.feature.pharmacisttop.section;

public interface SectionScope extends PharmacistTopSectionEntryPoint {
}
