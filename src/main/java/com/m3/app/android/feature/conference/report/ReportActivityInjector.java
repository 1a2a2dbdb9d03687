/*
 * Empty marker interface: it declares no methods, so nothing is injected through it.
 */
package com.m3.app.android.feature.conference.report;

public interface ReportActivityInjector {
}
