/*
 * Gives the view and click log links that CustomizeAreaLogger records.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri

interface CustomizeAreaLoggable {
    val viewLogUrl: Uri
    val clickLogUrl: Uri
}
