/*
 * Dialog button listener that ignores both the dialog and the clicked button and runs its stored
 * action. Mode 1 skips a null action, while mode 0 and every other mode invoke it directly, so a
 * null action there throws a NullPointerException.
 */
package com.m3.app.android.feature.common;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class InvokeClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Function0 action;

    public InvokeClickListener(int mode, Function0 action) {
        this.mode = mode;
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                Function0 action = this.action;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
