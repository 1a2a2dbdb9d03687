/*
 * Sealed type combining CustomizeAreaLoggable and HasDetailUrl, so callers get both log URLs and a
 * detail URL.
 */
package com.m3.app.android.domain.customizearea

sealed interface UncompletedUnansweredZeroBanner : CustomizeAreaLoggable, HasDetailUrl
