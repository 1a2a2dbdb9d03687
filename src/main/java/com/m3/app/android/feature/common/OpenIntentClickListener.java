/*
 * Dialog button listener that asks its AppLaunchParameter for a launch intent and starts that
 * intent from the dialog's context.
 */
package com.m3.app.android.feature.common;

import android.content.DialogInterface;
import android.content.Intent;

public final class OpenIntentClickListener implements DialogInterface.OnClickListener {

    public final AppLaunchParameter intentFactory;
    public final DownloadPromptDialog dialog;

    public OpenIntentClickListener(DownloadPromptDialog dialog, AppLaunchParameter intentFactory) {
        this.dialog = dialog;
        this.intentFactory = intentFactory;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadPromptDialog downloadPromptDialog = this.dialog;
        downloadPromptDialog.getClass();
        // The getClass call above throws a NullPointerException for a null dialog before any
        // intent is built, and a new intent is created on each click.
        Intent launchIntent = this.intentFactory.createLaunchIntent();
        downloadPromptDialog.getContext().startActivity(launchIntent);
    }
}
