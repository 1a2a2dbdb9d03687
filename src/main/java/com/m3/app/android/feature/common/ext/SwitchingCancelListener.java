/*
 * Dialog cancel listener whose behaviour is picked by kind: kind 0 casts target to an Activity and
 * finishes it, and any other kind treats target as a Function0 and runs it.
 */
package com.m3.app.android.feature.common.ext;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class SwitchingCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;
    public SwitchingCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                ((Activity) target).finish();
                break;
            }
            default: {
                Function0 action= (Function0) target;
                // Only the default branch checks for a null target; cancelling with no action then
                // does nothing.
                if(action!=null) {
                    action.invoke();
                }
                break;
            }
        }
    }
}
