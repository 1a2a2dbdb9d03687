/*
 * Maps every list index to M2PlusTopSection.ListItem, unboxing the Integer argument but ignoring
 * its value.
 */
package com.m3.app.android.feature.m2plus.top;

import kotlin.jvm.functions.Function1;

public final class TopListItemProvider implements Function1 {
    @Override
    public final Object invoke(Object index) {
        ((Integer) index).intValue();
        return M2PlusTopSection.ListItem;
    }
}
