/*
 * Host callback fired by ToolbarFragment when its view has a toolbar.
 */
package com.m3.app.android

interface ToolbarListener {
    fun onToolbarReady()
}
