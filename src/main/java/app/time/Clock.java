package app.time;

import android.os.SystemClock;

/**
 * A source of time. Implementers give the reading they stand for; the other reads the system
 * clock.
 */
public interface Clock {
   /** Wall-clock time in milliseconds since the epoch. */
   default long currentTimeMillis() {
      return System.currentTimeMillis();
   }

   /** Milliseconds since boot, including deep sleep. */
   default long elapsedRealtime() {
      return SystemClock.elapsedRealtime();
   }
}
