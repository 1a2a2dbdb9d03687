/*
 * A navigator with no members or state; an instance opens no screen.
 */
package com.m3.app.android.navigator

class EmptyNavigator
