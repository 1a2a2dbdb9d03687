/*
 * Empty interface; the dialog base only casts its component to it.
 */
package com.m3.app.android.feature.contents;

public interface LogoutDialogFragmentInjector {
}
