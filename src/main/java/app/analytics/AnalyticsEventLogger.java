package app.analytics;

import android.os.Bundle;

/** Receives the crash reporter's analytics events when no analytics SDK takes them. */
public interface AnalyticsEventLogger {
   void logAnalyticsSkipped(Bundle bundle);
}
