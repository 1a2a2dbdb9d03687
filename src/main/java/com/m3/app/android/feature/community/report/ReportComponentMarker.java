/*
 * An empty marker interface that declares no methods and holds no state.
 */
package com.m3.app.android.feature.community.report;

public interface ReportComponentMarker {
}
