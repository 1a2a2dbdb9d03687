/*
 * Immutable value holding one boolean flag, compared by value as a data class.
 */
package com.m3.app.android

data class ActionContentFragment(val isContentsInfoHidden: Boolean)
