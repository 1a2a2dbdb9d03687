/*
 * Implements a three-argument callback whose behaviour is picked by kind, with the host cast to a
 * different type in each branch. Kinds 0 and 1 handle a WebView file-chooser request for a
 * LoungeTopFragment or a LoungeTopicActivity. Each answers any pending file-path callback with
 * null and stores the new callback on the host. It then launches the chooser Intent through the
 * host's fileChooserLauncher and reports whether the launch went ahead. Any other kind passes a
 * Throwable to the host and returns Unit.
 */
package com.m3.app.android.feature.lounge.top;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.m3.app.android.feature.lounge.topic.LoungeTopicActivity;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

/**
 * File chooser callbacks and an error handler callback.
 */
public final class LoungeTopFileChooserCallback implements wa.n_2 {

    /** 実行する処理の種別です。 */
    public final int kind;
    /**
     * The runtime type must match kind: LoungeTopFragment for 0, LoungeTopicActivity for 1, and
     * Na.c_2 otherwise, or the cast in f throws ClassCastException.
     */
    public final Object host;

    public LoungeTopFileChooserCallback(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object f(Object object, Object object2, Object object3) {
        switch (kind) {
            case 0:
                // LoungeTopFragment lambda.
                // ファイル選択。
                WebView webView = (WebView) object;
                ValueCallback filePathCallback = (ValueCallback) object2;
                WebChromeClient.FileChooserParams fileChooserParams = (WebChromeClient.FileChooserParams) object3;
                LoungeTopFragment fragment = (LoungeTopFragment) host;
                ValueCallback valueCallback2 = fragment.filePathCallback;
                // The earlier callback is answered with null before it is replaced, so an
                // unfinished earlier request is told it got no file instead of being left waiting.
                if (valueCallback2 != null) {
                    valueCallback2.onReceiveValue(null);
                }
                // The callback is stored even when no Intent is launched below, so the host still
                // holds it when false is returned.
                fragment.filePathCallback = filePathCallback;
                // The result becomes true only when the Intent reaches the launcher without an
                // ActivityNotFoundException; null params, a null Intent or no matching activity
                // all return false.
                boolean z = false;
                if (fileChooserParams != null) {
                    Intent b = fileChooserParams.createIntent();
                    if (b != null) {
                        try {
                            fragment.fileChooserLauncher.a(b);
                            z = true;
                        } catch (ActivityNotFoundException e) {
                            // When no app can handle the chooser Intent, a long toast shows a
                            // string resource and the method falls through to return false.
                            Toast.makeText(fragment.R(), fragment.R().getString(2131886827), 1).show();
                        }
                    }
                }
                return Boolean.valueOf(z);
            // Follows the same steps as kind 0, but the host is an Activity, which serves as its
            // own Context for the toast.
            case 1:
                // LoungeTopicActivity lambda.
                // ファイル選択。
                WebView webView2 = (WebView) object;
                ValueCallback filePathCallback2 = (ValueCallback) object2;
                WebChromeClient.FileChooserParams fileChooserParams2 = (WebChromeClient.FileChooserParams) object3;
                LoungeTopicActivity activity = (LoungeTopicActivity) host;
                ValueCallback valueCallback3 = activity.filePathCallback;
                if (valueCallback3 != null) {
                    valueCallback3.onReceiveValue(null);
                }
                activity.filePathCallback = filePathCallback2;
                boolean z2 = false;
                if (fileChooserParams2 != null) {
                    Intent b2 = fileChooserParams2.createIntent();
                    if (b2 != null) {
                        try {
                            activity.fileChooserLauncher.a(b2);
                            z2 = true;
                        } catch (ActivityNotFoundException e2) {
                            Toast.makeText(activity, activity.getString(2131886827), 1).show();
                        }
                    }
                }
                return Boolean.valueOf(z2);
            // In this branch the first argument is a Throwable and the third a CoroutineContext;
            // only the Throwable is handed to the host.
            default:
                // 例外をハンドラへ渡す。
                Throwable e3 = (Throwable) object;
                CoroutineContext context = (CoroutineContext) object3;
                ((Na.c_2) host).invoke(e3);
                return Unit.a;
        }
    }
}
