/*
 * Fetches an image with an HTTP GET and decodes the whole response body into a Bitmap.
 */
package com.m3.app.android.infra.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.m3.app.android.feature.privoza.top.PrivoZaTopCallback
import network.fetchBytes
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun downloadBitmap(client: OkHttpClient, url: Uri): Bitmap {
    val request = Request.Builder().url(url.toString()).method("GET", null).build()
    val bytes = client.fetchBytes(request, PrivoZaTopCallback(14, url))
    // Undecodable bytes make decodeByteArray return null, which the non-null return type turns
    // into an exception.
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
