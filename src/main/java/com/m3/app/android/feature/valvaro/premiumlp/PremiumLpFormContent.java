/*
 * Compose lambda that redraws a form title by forwarding its stored title and enabled flag to
 * PremiumLpFormsKt.FormTitle.
 */
package com.m3.app.android.feature.valvaro.premiumlp;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PremiumLpFormContent implements Function2 {
    public final String title;
    public final boolean isEnabled;
    public final int changed;

    /**
     * The arguments arrive as flags, title, enabled, in that order.
     */
    public PremiumLpFormContent(int i, String str, boolean z) {
        this.title = str;
        this.isEnabled = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Number) o1).intValue();
        String title = this.title;
        // Bit 1 is ORed into the stored flags before a_2.D. For example, stored flags 6 become 7,
        // and 7 stays 7.
        int i = androidx.compose.runtime.a_2.D(this.changed | 1);
        PremiumLpFormsKt.FormTitle(title, isEnabled, composer, i);
        return Unit.INSTANCE;
    }
}
