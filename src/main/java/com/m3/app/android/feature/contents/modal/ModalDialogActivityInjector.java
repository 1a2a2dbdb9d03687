/*
 * Declares the injection entry point for a ModalDialogActivity.
 */
package com.m3.app.android.feature.contents.modal;

public interface ModalDialogActivityInjector {
    void injectModalDialogActivity(ModalDialogActivity activity);
}
