/*
 * Builds a Coil image disk cache kept in its own subdirectory of the app's cache directory.
 */
package com.m3.app.android.di

import android.content.Context
import coil.disk.DiskCache

internal class DiskCacheProvider(private val context: Context) : () -> DiskCache {
    override fun invoke(): DiskCache {
        return DiskCache.Builder().directory(context.cacheDir.resolve("coil_image_cache")).build()
    }
}
