/*
 * Carries the arguments of one TopCategoryItems.CategoryRow call. invoke() takes the Composer as
 * its first argument, ignores the second, and passes the four strings, the click callback and the
 * enabled flag along with flags derived from changedFlags.
 */
package com.m3.app.android.feature.cytevan.top.topcategory;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopCategoryComposableLambda implements Function2 {

    public final String title;
    public final String subtitle;
    public final String body;
    public final String label;
    public final Function0 onClick;
    public final boolean enabled;
    public final int changedFlags;

    @Override
    public Object invoke(Object composerObject, Object unused) {
        // changedFlags | 1 sets the low bit, so 6 becomes 7 and 7 stays 7; the result then goes
        // through a_2.D before reaching CategoryRow.
        int $$changed = a_2.D(changedFlags | 1);
        Function0 onClick = this.onClick;
        boolean enabled = this.enabled;
        TopCategoryItems.CategoryRow(title, subtitle, body, label, onClick, enabled, (Composer) composerObject, $$changed);
        return Unit.INSTANCE;
    }

    public TopCategoryComposableLambda(String title, String subtitle, String body, String label, Function0 onClick, boolean enabled, int changedFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.label = label;
        this.onClick = onClick;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

}
