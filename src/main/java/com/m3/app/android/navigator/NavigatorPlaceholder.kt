/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.m3.app.android.navigator

internal class NavigatorPlaceholder
