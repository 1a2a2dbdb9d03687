/*
 * Immutable, serializable push-notification category; only the enabled flag has a copy-with
 * method, so toggling it yields a new instance.
 */
package com.m3.app.android.model.push;

import java.io.Serializable;

import lombok.NonNull;
import lombok.Value;
import lombok.experimental.Wither;

@Value
public class PushNotificationCategory implements Serializable {
    private static final long serialVersionUID = 1384484615619477805L;

    public enum DisplayType {
        NOTIFICATION_BAR;

        @NonNull
        public static DisplayType parse(final String s) {
            // Every input string, null included, maps to NOTIFICATION_BAR, the only constant.
            return NOTIFICATION_BAR;
        }
    }

    int id;
    @NonNull String name;
    int displayOrder;
    @NonNull DisplayType displayType;
    @Wither boolean enabled;
}
