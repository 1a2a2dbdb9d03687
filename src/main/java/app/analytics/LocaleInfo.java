/*
 * Computes the device's current UTC offset in minutes and a lowercase language-country tag when
 * the component initializes. Each getter calls checkInitialized() before returning the cached
 * value, so the getters rely on onInitialize having run first.
 */
package app.analytics;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.Helpers;

public final class LocaleInfo extends LazyComponent {
    public long timezoneOffsetMinutes;
    public String localeTag;

    public LocaleInfo(AnalyticsRuntime context) {
        super(context);
    }

    @Override
    public final boolean onInitialize() {
        Calendar calendar = Calendar.getInstance();
        java.util.concurrent.TimeUnit unit = java.util.concurrent.TimeUnit.MINUTES;
        // Calendar fields 15 and 16 are ZONE_OFFSET and DST_OFFSET in milliseconds; their sum is
        // the total offset, so UTC+5:30 without daylight saving gives 19,800,000 ms.
        int totalMinutes = calendar.get(15) + calendar.get(16);
        // Converting milliseconds to minutes turns 19,800,000 ms into 330; the division truncates
        // toward zero.
        timezoneOffsetMinutes = unit.convert(totalMinutes, java.util.concurrent.TimeUnit.MILLISECONDS);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        // Both parts are lowercased with the English locale so the result does not depend on the
        // device's locale rules, e.g. "en-us"; an empty country gives "en-".
        localeTag = Helpers.concat(language, "-", locale.getCountry().toLowerCase(Locale.ENGLISH));
        return false;
    }

    public final long getTimezoneOffsetMinutes() {
        checkInitialized();
        return timezoneOffsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return localeTag;
    }
}
