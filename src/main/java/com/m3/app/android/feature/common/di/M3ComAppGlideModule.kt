/*
 * Routes Glide's URL image loads through an OkHttpClient taken from the Hilt application
 * component. When Glide registers components, the entry point supplies that client, which is
 * wrapped in an OkHttp loader factory.
 */
package com.m3.app.android.feature.common.di

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import dagger.hilt.android.EntryPointAccessors
import okhttp3.OkHttpClient
import java.io.InputStream

class M3ComAppGlideModule : AppGlideModule() {

    interface EntryPoint {
        fun getClient(): OkHttpClient
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace, unlike append, drops Glide's existing GlideUrl-to-InputStream loaders, so those
        // requests use this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(EntryPointAccessors.fromApplication(context.applicationContext, EntryPoint::class.java).getClient())
        )
    }
}
