/*
 * Marks a type that offers a detail link, as CustomizeArea does.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri

interface HasDetailUrl {
    val detailUrl: Uri
}
