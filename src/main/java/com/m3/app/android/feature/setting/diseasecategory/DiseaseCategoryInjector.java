/*
 * Type the fragment component is cast to; it declares no injection method.
 */
package com.m3.app.android.feature.setting.diseasecategory;

public interface DiseaseCategoryInjector {
}
