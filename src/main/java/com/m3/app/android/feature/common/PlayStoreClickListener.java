/*
 * Dialog button listener that opens the store details page for the given app's id and then runs
 * the completion callback.
 */
package com.m3.app.android.feature.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.m3.app.shared.domain.m3app.M3App;

import kotlin.jvm.functions.Function0;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {

    public final DownloadPromptDialog dialog;
    public final M3App app;
    public final Function0 onComplete;

    public PlayStoreClickListener(DownloadPromptDialog dialog, M3App app, Function0 onComplete) {
        this.dialog = dialog;
        this.app = app;
        this.onComplete = onComplete;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        DownloadPromptDialog downloadPromptDialog = this.dialog;
        downloadPromptDialog.getClass();
        // The id from getAppId is appended to the details query without encoding, and setPackage
        // limits the VIEW intent to the Play Store app. Without that app installed, startActivity
        // throws ActivityNotFoundException and onComplete is never reached.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + this.app.getAppId()));
        intent.setPackage("com.android.vending");
        downloadPromptDialog.getContext().startActivity(intent);
        this.onComplete.invoke();
    }
}
